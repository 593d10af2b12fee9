/*
 * Manages which users receive body-camera push notices for a project and keeps the matching event
 * setup's receiver count in step. Binding replaces the project's whole set of users inside a
 * transaction, and removal drops selected users. Both then call countUser, which writes the
 * current binding count into the first EventSetUp of type "安全-执法记录仪" for that project. Every
 * endpoint checks project permission first and answers R.Err when it is refused.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.EventSetUp;
import com.obderix.scs.domain.SafetyBodyCameraUserRef;
import com.obderix.scs.domain.dto.RequestParamInfo;
import com.obderix.scs.domain.vo.UserBriefVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EventSetUpService;
import com.obderix.scs.service.SafetyBodyCameraUserRefService;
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

@RestController
@RequestMapping(value = "safetyBodyCameraUserRef",name = "安全-执法记录仪绑定推送用户层")
public class SafetyBodyCameraUserRefController {

    private final SysUserService userService;
    private final SafetyBodyCameraUserRefService safetyBodyCameraUserRefService;
    private final EventSetUpService eventSetUpService;
    /**
     * Field-injected, unlike the constructor-injected services, and used only by binding to run
     * the delete and insert as one transaction.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;

    public SafetyBodyCameraUserRefController(SysUserService userService,
                                             SafetyBodyCameraUserRefService safetyBodyCameraUserRefService,
                                             EventSetUpService eventSetUpService) {
        this.userService = userService;
        this.safetyBodyCameraUserRefService = safetyBodyCameraUserRefService;
        this.eventSetUpService = eventSetUpService;
    }

    @GetMapping(value = "getBindingUser", name = "查询执法记录仪绑定推送安全负责人")
    private R getBindingUser(Long projectId) {
        // A null projectId falls through to the INPUT_NULL_ERROR response built below.
        if (projectId != null) {
            try { userService.hasProjectPermission(projectId);
            } catch (CustomException e) { return R.Err(e); }
            List<UserBriefVo> list = userService.getPersonListByModuleRef("safety_body_camera_user_ref",projectId);
            return R.isNotBlank(list);
        }
        try {
            throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
        }catch (CustomException e){
            return R.Err(e);
        }
    }

    @PostMapping(value = "binding",name = "执法记录仪绑定推送安全负责人")
    private R binding(@RequestBody RequestParamInfo requestParamInfo) {
        try {
            if (requestParamInfo == null ||  requestParamInfo.getProjectId() == null ) { throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR); }
            userService.hasProjectPermission(requestParamInfo.getProjectId());
        } catch (CustomException e) { return R.Err(e); }
        //解绑之前的绑定用户
        boolean bl = Boolean.TRUE.equals(transactionTemplate.execute(status -> {
            // Existing bindings for the project are deleted first, so the request's ids become the
            // complete new set rather than additions.
            safetyBodyCameraUserRefService.remove(Wrappers.<SafetyBodyCameraUserRef>lambdaQuery().eq(SafetyBodyCameraUserRef::getProjectId,requestParamInfo.getProjectId()));
            List<Long> ids = requestParamInfo.getIds();
            List<SafetyBodyCameraUserRef> list = new ArrayList<>();
            // With a null or empty ids list nothing is inserted and the callback returns false. No
            // exception is thrown, so the deletion still commits: the project ends with no
            // bindings while the response is R.no.
            if (ids != null && !ids.isEmpty()) {
                for (Long id : requestParamInfo.getIds()) {
                    list.add(new SafetyBodyCameraUserRef(null,requestParamInfo.getProjectId(),id));
                }
                return safetyBodyCameraUserRefService.saveBatch(list);
            }
            return false;
        }));
        // Runs after the transaction has finished, so the count reflects the committed rows.
        countUser(requestParamInfo.getProjectId());
        return bl? R.ok() : R.no();
    }

    @PostMapping(value = "removeBindingUser",name = "删除执法记录仪绑定推送安全负责人")
    private R removeBindingUser(@RequestBody RequestParamInfo requestParamInfo) {
        try {
            if (requestParamInfo == null || requestParamInfo.getProjectId() == null) { throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR); }
            userService.hasProjectPermission(requestParamInfo.getProjectId());
            List<Long> ids = requestParamInfo.getIds();
            // Permission is checked before the ids, so a caller without access gets the permission
            // error even with an empty list.
            if (ids == null || ids.isEmpty()) { throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR); }
        } catch (CustomException e) { return R.Err(e); }
        // Deletion is limited to the given project, so the same user ids bound under other
        // projects are untouched.
        boolean bl = safetyBodyCameraUserRefService.remove(Wrappers.<SafetyBodyCameraUserRef>lambdaQuery().eq(SafetyBodyCameraUserRef::getProjectId,requestParamInfo.getProjectId()).in(SafetyBodyCameraUserRef::getUserId,requestParamInfo.getIds()));
        // The receiver count is refreshed even when nothing was removed.
        countUser(requestParamInfo.getProjectId());
        return bl? R.ok() : R.no();
    }

    /**
     * Stores the number of ref rows for the project as the receiver count of the first matching
     * body-camera event setup; with no matching setup it does nothing.
     */
    private void countUser(Long projectId) {
        List<EventSetUp> eventSetUps = eventSetUpService.list(Wrappers.lambdaQuery(EventSetUp.class).eq(EventSetUp::getProjectId, projectId).eq(EventSetUp::getType,"安全-执法记录仪"));
        if(eventSetUps == null || eventSetUps.isEmpty()) { return; }
        EventSetUp eventSetUp = eventSetUps.get(0);
        eventSetUp.setReceiver(safetyBodyCameraUserRefService.count(Wrappers.lambdaQuery(SafetyBodyCameraUserRef.class).eq(SafetyBodyCameraUserRef::getProjectId, projectId )));
        eventSetUpService.updateById(eventSetUp);
    }

}
