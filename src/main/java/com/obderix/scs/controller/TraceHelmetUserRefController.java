/*
 * Exposes endpoints that list, replace and delete the users bound to receive positioning-helmet
 * pushes for a project. Each endpoint first checks that a project id is present and calls
 * hasProjectPermission, turning any CustomException from these checks into an R.Err response.
 * binding and removeBindingUser change the TraceHelmetUserRef rows and then call countUser.
 * countUser copies the project's current binding count into the receiver field of its helmet
 * EventSetUp row.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.EventSetUp;
import com.obderix.scs.domain.TraceHelmetUserRef;
import com.obderix.scs.domain.dto.RequestParamInfo;
import com.obderix.scs.domain.vo.UserBriefVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EventSetUpService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.TraceHelmetUserRefService;
import com.obderix.scs.utils.R;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
* <p>
*  定位安全帽绑定推送用户层 前端控制器
* </p>
*/

@RestController
@RequestMapping(value = "traceHelmetUserRef", name = "定位安全帽绑定推送用户层")
public class TraceHelmetUserRefController {
    private final SysUserService userService;

    private final TraceHelmetUserRefService traceHelmetUserRefService;

    private final EventSetUpService eventSetUpService;

    /**
     * Field-injected, unlike the constructor-injected services; used only by binding so the delete
     * and the insert run in one transaction.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;

    public TraceHelmetUserRefController(SysUserService userService, TraceHelmetUserRefService traceHelmetUserRefService, EventSetUpService eventSetUpService) {
        this.userService = userService;
        this.traceHelmetUserRefService = traceHelmetUserRefService;
        this.eventSetUpService = eventSetUpService;
    }

    /**
     * Reads bindings through the user service, passing the table name trace_helmet_user_ref as a
     * string, so renaming that table also means changing this literal.
     */
    @GetMapping(value = "getBindingUser", name = "查询定位安全帽绑定推送安全负责人")
    private R getBindingUser(Long projectId) {
        try {
            if (projectId == null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // Runs after the null check, so it always receives a non-null project id.
            userService.hasProjectPermission(projectId);

        } catch (CustomException e) {
            return R.Err(e);
        }
        List<UserBriefVo> list = userService.getPersonListByModuleRef("trace_helmet_user_ref", projectId);
        return R.isNotBlank(list);
    }

    @PostMapping(value = "binding", name = "定位安全帽绑定推送安全负责人")
    private R binding(@RequestBody RequestParamInfo requestParamInfo) {
        try {
            if (requestParamInfo == null || requestParamInfo.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(requestParamInfo.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        //每次同步绑定先把原来的删了
        boolean b = Boolean.TRUE.equals(transactionTemplate.execute(status -> {
            // Clears every binding of the project before inserting, so the request body is the
            // full new list, not an addition to it.
            traceHelmetUserRefService.remove(Wrappers.<TraceHelmetUserRef>lambdaQuery().eq(TraceHelmetUserRef::getProjectId,requestParamInfo.getProjectId()));

            List<Long> ids = requestParamInfo.getIds();
            List<TraceHelmetUserRef> list = new ArrayList<>();
            if (ids != null && !ids.isEmpty()) {
                for (Long aLong : requestParamInfo.getIds()) {
                    // The first constructor argument is left null. For example, project 3 with ids
                    // [5, 7] yields the rows (3, 5) and (3, 7).
                    list.add(new TraceHelmetUserRef(null, requestParamInfo.getProjectId(), aLong));
                }
                return traceHelmetUserRefService.saveBatch(list);
            }
            // With null or empty ids, the lambda returns normally, so the delete still commits and
            // all bindings are cleared, yet the response is R.no.
            return false;
        }));
        // Runs after the transaction has finished and whatever b is, so the receiver count follows
        // the committed rows.
        countUser(requestParamInfo.getProjectId());
        return b ? R.ok() : R.no();
    }

    @PostMapping(value = "removeBindingUser", name = "删除定位安全帽绑定推送安全负责人")
    private R removeBindingUser(@RequestBody RequestParamInfo requestParamInfo) {
        try {
            if (requestParamInfo == null || requestParamInfo.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(requestParamInfo.getProjectId());
            // Unlike binding, an empty id list is rejected here, so this endpoint cannot clear
            // every binding of a project.
            List<Long> ids = requestParamInfo.getIds();
            if (ids == null || ids.isEmpty()) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }

        boolean b = traceHelmetUserRefService.remove(Wrappers.<TraceHelmetUserRef>lambdaQuery()
                .eq(TraceHelmetUserRef::getProjectId, requestParamInfo.getProjectId())
                .in(TraceHelmetUserRef::getUserId, requestParamInfo.getIds()));
        // Recounts even when the delete matched no rows.
        countUser(requestParamInfo.getProjectId());
        return b ? R.ok() : R.no();
    }

    /**
     * Does nothing when the project has no EventSetUp row of type 定位设备-安全帽.
     */
    private void countUser(Long projectId) {
        List<EventSetUp> helmet = eventSetUpService.list(Wrappers.lambdaQuery(EventSetUp.class)
                .eq(EventSetUp::getProjectId, projectId)
                .eq(EventSetUp::getType, "定位设备-安全帽"));
        if (helmet == null || helmet.isEmpty()) {
            return;
        }
        // If several rows match, only the first in list order is updated.
        EventSetUp eventSetUp = helmet.get(0);
        // Counts all bindings of the project, not only those in the request. For example, binding
        // ids [5, 7] sets receiver to 2.
        eventSetUp.setReceiver(traceHelmetUserRefService.count(Wrappers.lambdaQuery(TraceHelmetUserRef.class)
                .eq(TraceHelmetUserRef::getProjectId, projectId)));
        eventSetUpService.updateById(eventSetUp);
    }

}
