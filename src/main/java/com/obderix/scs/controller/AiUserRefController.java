/*
 * Manages which users receive AI-module pushes for a project: it lists them, replaces the whole
 * set, or removes some of them. Each endpoint first requires a project id and checks the caller's
 * project permission through SysUserService, turning any CustomException into an R.Err response
 * rather than letting it propagate. After changing bindings, both write endpoints call countUser.
 * countUser copies the project's current number of AiUserRef rows into the receiver field of the
 * project's AI EventSetUp record.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.AiUserRef;
import com.obderix.scs.domain.EventSetUp;
import com.obderix.scs.domain.dto.RequestParamInfo;
import com.obderix.scs.domain.vo.UserBriefVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.AiUserRefService;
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
 * AI绑定推送用户层
 */
@RestController
@RequestMapping(value = "aiUserRef", name = "AI绑定推送用户层")
public class AiUserRefController {

    private final SysUserService userService;
    private final AiUserRefService aiUserRefService;
    private final EventSetUpService eventSetUpService;
    /**
     * Wraps the delete-then-insert in binding in one transaction, so an exception during the batch
     * insert rolls back the delete as well.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;

    public AiUserRefController(SysUserService userService, AiUserRefService aiUserRefService,
                               EventSetUpService eventSetUpService) {
        this.userService = userService;
        this.aiUserRefService = aiUserRefService;
        this.eventSetUpService = eventSetUpService;
    }


    /**
     * 查询AI模块绑定推送安全负责人（不分页）
     *
     * @param projectId 项目Id
     * @return R
     */
    @GetMapping(value = "getBindingUser", name = "查询AI模块绑定推送安全负责人")
    private R getBindingUser(Long projectId) {
        try {
            if (projectId != null) {
                // A null projectId is rejected before the permission check, and both kinds of
                // failure are returned as R.Err.
                userService.hasProjectPermission(projectId);
            } else {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<UserBriefVo> list = userService.getPersonListByModuleRef("ai_user_ref", projectId);
        return R.isNotBlank(list);
    }

    /**
     * AI绑定推送安全负责人
     *
     * @param requestParamInfo 绑定参数
     * @return R
     */
    @PostMapping(value = "binding", name = "AI绑定推送安全负责人")
    private R binding(@RequestBody RequestParamInfo requestParamInfo) {
        try {
            if (requestParamInfo != null && requestParamInfo.getProjectId() != null) {
                userService.hasProjectPermission(requestParamInfo.getProjectId());
            } else {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Rows are built before the transaction with a null id so the store assigns one; a null
        // ids list yields no rows.
        List<AiUserRef> list = new ArrayList<>();
        if (requestParamInfo.getIds() != null) {
            for (Long userId : requestParamInfo.getIds()) {
                list.add(new AiUserRef(null, requestParamInfo.getProjectId(), userId));
            }
        }
        //先删除原先的绑定关系
        boolean b = Boolean.TRUE.equals(transactionTemplate.execute(status -> {
            // Every existing binding for the project is deleted, even when the new list is empty,
            // so posting no ids clears all receivers.
            aiUserRefService.remove(Wrappers.<AiUserRef>lambdaQuery().eq(AiUserRef::getProjectId, requestParamInfo.getProjectId()));
            //再增加新的绑定数据
            if (requestParamInfo.getIds() != null && requestParamInfo.getIds().size() > 0) {
                return aiUserRefService.saveBatch(list);
            }
            // With no ids the delete still commits but false is returned, so clearing all
            // receivers answers R.no().
            return false;
        }));
        //刷新数据
        countUser(requestParamInfo.getProjectId());
        // The receiver count has already been refreshed whatever b is, including after a clear
        // that reports R.no().
        return b ? R.ok() : R.no();
    }

    /**
     * 删除AI绑定推送安全负责人
     *
     * @param requestParamInfo 绑定参数
     * @return R
     */
    @PostMapping(value = "removeBindingUser", name = "删除AI绑定推送安全负责人")
    private R removeBindingUser(@RequestBody RequestParamInfo requestParamInfo) {
        try {
            if (requestParamInfo != null && requestParamInfo.getProjectId() != null) {
                userService.hasProjectPermission(requestParamInfo.getProjectId());
                List<Long> ids = requestParamInfo.getIds();
                // Unlike binding, this endpoint needs at least one user id.
                if (ids == null || ids.isEmpty()) {
                    throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
                }
            } else {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Only this project's rows whose userId is in the list are removed, so ids bound in other
        // projects are untouched; b is false when nothing matched.
        boolean b = aiUserRefService.remove(Wrappers.<AiUserRef>lambdaQuery()
                .eq(AiUserRef::getProjectId, requestParamInfo.getProjectId())
                .in(AiUserRef::getUserId, requestParamInfo.getIds()));
        //刷新数据
        countUser(requestParamInfo.getProjectId());
        return b ? R.ok() : R.no();
    }

    /**
     * 更改绑定人员数量
     *
     * @param projectId 项目Id
     */
    private void countUser(Long projectId) {
        // Finds the project's EventSetUp rows of type AI; if several exist only the first is
        // updated, and if none exist the count is not stored.
        List<EventSetUp> helmet = eventSetUpService.list(Wrappers.<EventSetUp>lambdaQuery(EventSetUp.class)
                .eq(EventSetUp::getProjectId, projectId).eq(EventSetUp::getType, "AI"));
        if (helmet != null && !helmet.isEmpty()) {
            EventSetUp eventSetUp = helmet.get(0);
            // The receiver becomes the total of AiUserRef rows for the project after the change,
            // e.g. binding ids [3, 7, 9] sets it to 3, and then removing [7] sets it to 2.
            eventSetUp.setReceiver(aiUserRefService.count(Wrappers.<AiUserRef>lambdaQuery(AiUserRef.class).eq(AiUserRef::getProjectId, projectId)));
            eventSetUpService.updateById(eventSetUp);
        }
    }
}
