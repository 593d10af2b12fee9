/*
 * Spring REST controller that keeps, per project, the set of users bound to unloading
 * notifications: it lists them, replaces the whole set, or removes chosen users. After each write
 * it stores the new binding count on the project's "卸料" event setup record. Every endpoint first
 * rejects a missing project id and calls hasProjectPermission, and any CustomException from these
 * checks becomes an error response through R.Err. The replacement runs its delete and batch insert
 * in one TransactionTemplate call so they commit or roll back together. The recount runs
 * afterwards, outside that transaction.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.EngUnloadingUserRef;
import com.obderix.scs.domain.EventSetUp;
import com.obderix.scs.domain.dto.RequestParamInfo;
import com.obderix.scs.domain.vo.UserBriefVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EngUnloadingUserRefService;
import com.obderix.scs.service.EventSetUpService;
import com.obderix.scs.service.SysUserService;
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
 * 卸料绑定推送用户层
 *
 */
@RestController
@RequestMapping(value = "engUnloadingUserRef", name = "卸料绑定推送用户层")
public class EngUnloadingUserRefController {
    private final SysUserService userService;
    private final EngUnloadingUserRefService engUnloadingUserRefService;
    private final EventSetUpService eventSetUpService;
    /**
     * Field-injected, unlike the three services set in the constructor; only binding uses it, to
     * group its delete and insert.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;

    public EngUnloadingUserRefController(SysUserService userService, EngUnloadingUserRefService engUnloadingUserRefService, EventSetUpService eventSetUpService) {
        this.userService = userService;
        this.engUnloadingUserRefService = engUnloadingUserRefService;
        this.eventSetUpService = eventSetUpService;
    }

    /**
     * 查询卸料模块绑定推送安全负责人
     *
     * @param projectId 工程id
     * @return 卸料模块绑定推送安全负责人列表
     */
    @GetMapping(value = "getBindingUser", name = "查询卸料模块绑定推送安全负责人")
    private R getBindingUser(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            } else {
                userService.hasProjectPermission(projectId);
            }
        } catch (CustomException ex) {
            return R.Err(ex);
        }
        // The module reference string selects which link table the user list is read from, scoped
        // to this project.
        List<UserBriefVo> list = userService.getPersonListByModuleRef("eng_unloading_user_ref", projectId);
        return R.isNotBlank(list);
    }

    /**
     * 卸料绑定推送安全负责人
     *
     * @param requestParamInfo 参数(工程id，选中用户id集合)
     * @return 异常，isTrue
     */
    @PostMapping(value = "binding", name = "卸料绑定推送安全负责人")
    private R binding(@RequestBody RequestParamInfo requestParamInfo) {
        try {
            if (requestParamInfo == null || requestParamInfo.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            } else {
                userService.hasProjectPermission(requestParamInfo.getProjectId());
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Boolean.TRUE.equals treats a null result from execute as failure. Deleting every
        // existing row for the project first makes the request's ids the complete new set:
        // existing {1, 2} with ids [2, 3] leaves rows {2, 3}.
        boolean b = Boolean.TRUE.equals(transactionTemplate.execute(status -> {
            engUnloadingUserRefService.remove(Wrappers.<EngUnloadingUserRef>lambdaQuery()
                    .eq(EngUnloadingUserRef::getProjectId, requestParamInfo.getProjectId())
            );
            List<Long> ids = requestParamInfo.getIds();
            List<EngUnloadingUserRef> list = new ArrayList<>();
            // With null or empty ids the delete still commits and all bindings are cleared.
            // Returning false does not roll the transaction back, so the caller gets R.no() with
            // an empty binding set.
            if (ids != null && !ids.isEmpty()) {
                for (Long userId : requestParamInfo.getIds()) {
                    // One row per listed id with no de-duplication, so an id sent twice is saved
                    // twice.
                    EngUnloadingUserRef engUnloadingUserRef = new EngUnloadingUserRef(null, requestParamInfo.getProjectId(), userId);
                    list.add(engUnloadingUserRef);
                }
                return engUnloadingUserRefService.saveBatch(list);
            }
            return false;
        }));
        // Runs whether or not the save succeeded, so the stored receiver count reflects what is
        // actually in the table.
        countUser(requestParamInfo.getProjectId());
        return b ? R.ok() : R.no();
    }

    /**
     * 卸料解绑，删除推送安全负责人
     *
     * @param requestParamInfo 参数(工程id，用户id集合)
     * @return 异常，isTrue
     */
    @PostMapping(value = "removeBindingUser", name = "删除卸料绑定推送安全负责人")
    private R removeBindingUser(@RequestBody RequestParamInfo requestParamInfo) {
        try {
            if (requestParamInfo == null || requestParamInfo.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            } else {
                userService.hasProjectPermission(requestParamInfo.getProjectId());
                // Unlike binding, an empty id list is rejected here, so this endpoint can never
                // clear the whole project.
                List<Long> ids = requestParamInfo.getIds();
                if (ids == null || ids.isEmpty()) {
                    throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Deletes only rows matching both the project and one of the listed users; ids that are
        // not bound are ignored.
        boolean b = engUnloadingUserRefService.remove(Wrappers.<EngUnloadingUserRef>lambdaQuery()
                .eq(EngUnloadingUserRef::getProjectId, requestParamInfo.getProjectId())
                .in(EngUnloadingUserRef::getUserId, requestParamInfo.getIds())
        );
        countUser(requestParamInfo.getProjectId());
        return b ? R.ok() : R.no();
    }

    /**
     * 统计卸料接收人数
     *
     * @param projectId 项目id
     */
    private void countUser(Long projectId) {
        // When no "卸料" event setup exists for the project, nothing is updated. When several exist,
        // only the first returned gets the count; for example, three bindings left set receiver to
        // 3.
        List<EventSetUp> eventSetUpList = eventSetUpService.list(Wrappers.<EventSetUp>lambdaQuery(EventSetUp.class)
                .eq(EventSetUp::getProjectId, projectId)
                .eq(EventSetUp::getType, "卸料")
        );
        if (eventSetUpList != null && !eventSetUpList.isEmpty()) {
            EventSetUp eventSetUp = eventSetUpList.get(0);
            int count = engUnloadingUserRefService.count(Wrappers.<EngUnloadingUserRef>lambdaQuery(EngUnloadingUserRef.class)
                    .eq(EngUnloadingUserRef::getProjectId, projectId)
            );
            eventSetUp.setReceiver(count);
            eventSetUpService.updateById(eventSetUp);
        }
    }
}
