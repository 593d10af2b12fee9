/*
 * Keeps the list of users who receive environment-module pushes for each project. getBindingUser
 * reads the list, binding replaces the whole list, and removeBindingUser deletes chosen users from
 * it. Each endpoint checks project permission first. After either change, countUser writes the new
 * number of bound users into the project's "环境" EventSetUp row.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.EnvUserRef;
import com.obderix.scs.domain.EventSetUp;
import com.obderix.scs.domain.dto.RequestParamInfo;
import com.obderix.scs.domain.vo.UserBriefVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EnvUserRefService;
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
 * 环境绑定推送安全负责人表(EnvUserRef)表控制层
 */
@RestController
@RequestMapping(value = "envUserRef", name = "环境绑定推送用户层")
public class EnvUserRefController {

    private final SysUserService userService;
    /**
     * 服务对象
     */
    private final EnvUserRefService envUserRefService;
    private final EventSetUpService eventSetUpService;
    /**
     * Used by binding so that deleting the old bindings and inserting the new ones commit
     * together, or roll back together on an exception.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;

    public EnvUserRefController(SysUserService userService, EnvUserRefService envUserRefService, EventSetUpService eventSetUpService) {
        this.userService = userService;
        this.envUserRefService = envUserRefService;
        this.eventSetUpService = eventSetUpService;
    }

    /**
     * 功能：查询环境模块绑定推送安全负责人<br/>
     *
     * @param projectId 项目id
     * @return R
     */
    @GetMapping(value = "getBindingUser", name = "查询环境模块绑定推送安全负责人")
    private R getBindingUser(Long projectId) {
        if (projectId != null) {
            try {
                userService.hasProjectPermission(projectId);
            } catch (CustomException c) {
                return R.Err(c);
            }
            // The module key "env_user_ref" picks which binding table the user lookup goes
            // through.
            List<UserBriefVo> list = userService.getPersonListByModuleRef("env_user_ref", projectId);
            return R.isNotBlank(list);
        } else {
            // The exception is thrown and caught straight away, so a null projectId gives the same
            // INPUT_NULL_ERROR response as the other endpoints.
            try {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            } catch (CustomException c) {
                return R.Err(c);
            }
        }
    }

    /**
     * 功能：环境绑定推送安全负责人<br/>
     *
     * @param requestParamInfo 项目id,绑定用户id
     * @return R
     */
    @PostMapping(value = "binding", name = "环境绑定推送安全负责人")
    private R binding(@RequestBody RequestParamInfo requestParamInfo) {
        try {
            if (requestParamInfo == null || requestParamInfo.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(requestParamInfo.getProjectId());
        } catch (CustomException c) {
            return R.Err(c);
        }
        //先删除全部
        boolean b = Boolean.TRUE.equals(transactionTemplate.execute(status -> {
            envUserRefService.remove(Wrappers.<EnvUserRef>lambdaQuery()
                    .eq(EnvUserRef::getProjectId, requestParamInfo.getProjectId()));
            List<EnvUserRef> list = new ArrayList<>();
            // With no ids, the lambda returns false without throwing, so the delete above still
            // commits. The call clears all bindings for the project but answers R.no().
            if (requestParamInfo.getIds() != null && !requestParamInfo.getIds().isEmpty()) {
                for (Long id : requestParamInfo.getIds()) {
                    list.add(new EnvUserRef(null, requestParamInfo.getProjectId(), id));
                }
                return envUserRefService.saveBatch(list);
            }
            return false;
        }));
        // Runs after the transaction has finished, so the count sees committed rows. It runs even
        // when b is false, which keeps the count right after a clear-all.
        countUser(requestParamInfo.getProjectId());
        return b ? R.ok() : R.no();
    }

    /**
     * 功能：删除环境绑定推送安全负责人<br/>
     *
     * @param requestParamInfo 项目id,绑定用户id
     * @return R
     */
    @PostMapping(value = "removeBindingUser", name = "删除环境绑定推送安全负责人")
    private R removeBindingUser(@RequestBody RequestParamInfo requestParamInfo) {
        try {
            if (requestParamInfo == null || requestParamInfo.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(requestParamInfo.getProjectId());
            // Unlike binding, an empty id list is rejected here, so this endpoint cannot be used
            // to clear every binding.
            if (requestParamInfo.getIds() == null || requestParamInfo.getIds().isEmpty()) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException c) {
            return R.Err(c);
        }
        // Only rows of this project whose user id is in the list are deleted. If none match,
        // remove returns false and the response is R.no().
        boolean remove = envUserRefService.remove(Wrappers.<EnvUserRef>lambdaQuery()
                .eq(EnvUserRef::getProjectId, requestParamInfo.getProjectId())
                .in(EnvUserRef::getUserId, requestParamInfo.getIds()));
        countUser(requestParamInfo.getProjectId());
        return remove ? R.ok() : R.no();
    }

    /**
     * 修改绑定用户数
     */
    private void countUser(Long projectId) {
        // Only the first "环境" EventSetUp row of the project is updated. If there is none, nothing
        // is written.
        List<EventSetUp> eventSetUpList = eventSetUpService.list(Wrappers.<EventSetUp>lambdaQuery(EventSetUp.class)
                .eq(EventSetUp::getProjectId, projectId)
                .eq(EventSetUp::getType, "环境"));
        if (eventSetUpList != null && !eventSetUpList.isEmpty()) {
            EventSetUp eventSetUp = eventSetUpList.get(0);
            // The receiver count is taken from the table after the change, not adjusted by a
            // delta. For example, 3 bound users with 1 removed gives a receiver of 2.
            eventSetUp.setReceiver(envUserRefService.count(Wrappers.<EnvUserRef>lambdaQuery(EnvUserRef.class)
                    .eq(EnvUserRef::getProjectId, projectId)));
            eventSetUpService.updateById(eventSetUp);
        }
    }
}
