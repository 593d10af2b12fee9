/*
 * Reads, replaces and deletes the users bound to a project for location-watch push alerts, stored
 * as project–user rows. Each endpoint first checks the project id and calls the project permission
 * check, and turns any CustomException into an error response before any data is touched. The two
 * write endpoints change the rows, then call countUser, which writes the project's new row count
 * into the receiver field of its watch event setting so that figure tracks the bindings.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.EventSetUp;
import com.obderix.scs.domain.TraceWatchesUserRef;
import com.obderix.scs.domain.dto.RequestParamInfo;
import com.obderix.scs.domain.vo.UserBriefVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EventSetUpService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.TraceWatchesUserRefService;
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
 * 定位手表绑定推送用户层
 */
@RestController
@RequestMapping(value = "traceWatchesUserRef", name = "定位手表绑定推送用户层")
public class TraceWatchesUserRefController {
    private final SysUserService userService;
    private final TraceWatchesUserRefService traceWatchesUserRefService;
    private final EventSetUpService eventSetUpService;
    /**
     * Used only by binding, so the delete and the inserts commit or roll back together.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;

    public TraceWatchesUserRefController(SysUserService userService
            , TraceWatchesUserRefService traceWatchesUserRefService
            , EventSetUpService eventSetUpService) {
        this.userService = userService;
        this.traceWatchesUserRefService = traceWatchesUserRefService;
        this.eventSetUpService = eventSetUpService;
    }

    @GetMapping(value = "getBindingUser", name = "查询定位手表绑定推送安全负责人")
    private R getBindingUser(Long projectId) {
        try {
            // A missing projectId is rejected before the permission check is called with it.
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The literal module key is passed unchanged to the user service, which resolves the
        // listed users from it.
        List<UserBriefVo> list = userService.getPersonListByModuleRef("trace_watches_user_ref", projectId);
        return R.isNotBlank(list);
    }

    @PostMapping(value = "binding", name = "定位手表绑定推送安全负责人")
    private R binding(@RequestBody RequestParamInfo requestParamInfo) {
        try {
            if (requestParamInfo == null || requestParamInfo.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(requestParamInfo.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // 先删除原绑定信息
        boolean b = Boolean.TRUE.equals(transactionTemplate.execute(status -> {
            // All existing bindings for the project are deleted first, so the request's ids become
            // the complete new list rather than additions.
            traceWatchesUserRefService.remove(Wrappers.<TraceWatchesUserRef>lambdaQuery().eq(TraceWatchesUserRef::getProjectId, requestParamInfo.getProjectId()));
            // 添加最新关联关系
            List<Long> ids = requestParamInfo.getIds();
            List<TraceWatchesUserRef> list = new ArrayList<>();
            if (ids != null && !ids.isEmpty()) {
                for (Long userId : requestParamInfo.getIds()) {
                    // The id is left null for the persistence layer to fill; duplicate user ids in
                    // the request are not removed here.
                    list.add(new TraceWatchesUserRef(null, requestParamInfo.getProjectId(), userId));
                }
                return traceWatchesUserRefService.saveBatch(list);
            }
            // Returning false does not throw, so the delete still commits: a null or empty ids
            // list leaves the project with no bindings and the caller gets R.no(). An exception in
            // saveBatch rolls back the delete as well.
            return false;
        }));
        // 修改接收人数量
        this.countUser(requestParamInfo.getProjectId());
        return b ? R.ok() : R.no();
    }

    @PostMapping(value = "removeBindingUser", name = "删除定位手表绑定推送安全负责人")
    private R removeBindingUser(@RequestBody RequestParamInfo requestParamInfo) {
        try {
            if (requestParamInfo == null || requestParamInfo.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(requestParamInfo.getProjectId());
            List<Long> ids = requestParamInfo.getIds();
            // Unlike binding, removal needs at least one user id, and this check runs only after
            // the permission check.
            if (ids == null || ids.isEmpty()) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Only rows of this project whose user is in ids are deleted; b is false when none
        // matched, yet the receiver count is still recomputed.
        boolean b = traceWatchesUserRefService.remove(
                Wrappers.<TraceWatchesUserRef>lambdaQuery()
                        .eq(TraceWatchesUserRef::getProjectId, requestParamInfo.getProjectId())
                        .in(TraceWatchesUserRef::getUserId, requestParamInfo.getIds())
        );
        // 修改接收人数量
        this.countUser(requestParamInfo.getProjectId());
        return b ? R.ok() : R.no();
    }

    /**
     * 修改接收人数量
     */
    private void countUser(Long projectId) {
        // Only the first setting of type 定位设备-手表 for the project is updated; if there is none, the
        // count is not stored. Example: after users 5, 7 and 9 are bound to project 3, count
        // returns 3 and that becomes the receiver value.
        List<EventSetUp> helmet = eventSetUpService.list(Wrappers.lambdaQuery(EventSetUp.class).eq(EventSetUp::getProjectId, projectId).eq(EventSetUp::getType, "定位设备-手表"));
        if (helmet != null && !helmet.isEmpty()) {
            EventSetUp eventSetUp = helmet.get(0);
            eventSetUp.setReceiver(traceWatchesUserRefService.count(Wrappers.lambdaQuery(TraceWatchesUserRef.class).eq(TraceWatchesUserRef::getProjectId, projectId)));
            eventSetUpService.updateById(eventSetUp);
        }
    }

}
