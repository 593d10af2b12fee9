/*
 * Keeps the set of users bound to a project for hoist alerts, one EngHoistUserRef row per project
 * and user pair. The read endpoint checks project permission and lists the bound users. Binding
 * replaces a project's whole set inside a transaction, while removal deletes only the listed
 * users. After either change, countUser copies the project's current binding count into the
 * receiver field of its hoist EventSetUp record, so that field keeps following the reference
 * table.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.EngHoistUserRef;
import com.obderix.scs.domain.EventSetUp;
import com.obderix.scs.domain.dto.RequestParamInfo;
import com.obderix.scs.domain.vo.UserBriefVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EngHoistUserRefService;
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
 * <p>
 * 升降机绑定推送用户层
 * </p>
 *
 */
@RestController
@RequestMapping(value = "engHoistUserRef", name = "升降机绑定推送用户层")
public class EngHoistUserRefController {

    private final SysUserService userService;
    private final EngHoistUserRefService engHoistUserRefService;
    private final EventSetUpService eventSetUpService;
    /**
     * Field-injected, unlike the constructor-injected services, and used only by binding to make
     * its delete and insert atomic.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;

    public EngHoistUserRefController(SysUserService userService, EngHoistUserRefService engHoistUserRefService, EventSetUpService eventSetUpService) {
        this.userService = userService;
        this.engHoistUserRefService = engHoistUserRefService;
        this.eventSetUpService = eventSetUpService;
    }

    @GetMapping(value = "getBindingUser", name = "查询升降机模块绑定推送安全负责人")
    private R getBindingUser(Long projectId) {
        if (projectId != null){
            userService.hasProjectPermission(projectId);
            // The table name string picks which module reference table the user lookup reads, so
            // it must match the table behind EngHoistUserRef.
            List<UserBriefVo> personListByModuleRef = userService.getPersonListByModuleRef("eng_hoist_user_ref", projectId);
            return R.isNotBlank(personListByModuleRef);

        }
        // A null projectId is thrown and caught at once, so the caller gets an INPUT_NULL_ERROR
        // result rather than an exception.
        try {
            throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
        } catch (CustomException e) {
            return R.Err(e);
        }
    }

    @PostMapping(value = "binding", name = "升降机绑定推送安全负责人")
    private R binding(@RequestBody RequestParamInfo requestParamInfo) {
        try {
            if (requestParamInfo == null || requestParamInfo.getProjectId() == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(requestParamInfo.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }

        // 删除旧数据
        boolean b = Boolean.TRUE.equals(transactionTemplate.execute(status -> {
            // Delete and save share one transaction, so a failing saveBatch rolls back the delete
            // and the old bindings stay.
            engHoistUserRefService.remove(Wrappers.<EngHoistUserRef>lambdaQuery()
                    .eq(EngHoistUserRef::getProjectId, requestParamInfo.getProjectId()));
            List<Long> ids = requestParamInfo.getIds();
            List<EngHoistUserRef> list = new ArrayList<>();
            // With null or empty ids the old bindings are still deleted and the transaction
            // commits, but the result is false. As a result the caller sees R.no even though the
            // project's set was cleared. With ids [5, 7] for project 3, all project-3 rows go and
            // two new rows (3, 5) and (3, 7) are saved.
            if (ids != null && !ids.isEmpty()) {
                for (Long userId : requestParamInfo.getIds()) {
                    list.add(new EngHoistUserRef(null, requestParamInfo.getProjectId(), userId));
                }
                return engHoistUserRefService.saveBatch(list);
            }
            return false;
        }));
        // Runs after the transaction has finished and outside it, even when b is false.
        countUser(requestParamInfo.getProjectId());
        return b ? R.ok() : R.no();
    }


    @PostMapping(value = "removeBindingUser", name = "删除升降机绑定推送安全负责人")
    private R removeBindingUser(@RequestBody RequestParamInfo requestParamInfo) {
        try {
            if (requestParamInfo == null || requestParamInfo.getProjectId() == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(requestParamInfo.getProjectId());
            List<Long> ids = requestParamInfo.getIds();
            if (ids == null || ids.isEmpty())
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Deletes only rows matching both the project and one of the listed user ids. Ids not
        // bound to the project are ignored, and MyBatis-Plus reports false when no row was
        // affected.
        boolean b = engHoistUserRefService.remove(Wrappers.<EngHoistUserRef>lambdaQuery()
                .eq(EngHoistUserRef::getProjectId, requestParamInfo.getProjectId())
                .in(EngHoistUserRef::getUserId, requestParamInfo.getIds()));
        countUser(requestParamInfo.getProjectId());
        return b ? R.ok() : R.no();
    }

    private void countUser(Long projectId) {
        List<EventSetUp> helmet = eventSetUpService.list(Wrappers.lambdaQuery(EventSetUp.class)
                .eq(EventSetUp::getProjectId, projectId)
                .eq(EventSetUp::getType, "升降机"));
        // With no hoist setup for the project nothing is updated, and if several exist only the
        // first is changed. After binding [5, 7], count gives 2 and receiver becomes 2.
        if (helmet != null && !helmet.isEmpty()) {
            EventSetUp eventSetUp = helmet.get(0);
            eventSetUp.setReceiver(engHoistUserRefService.count(Wrappers.lambdaQuery(EngHoistUserRef.class).eq(EngHoistUserRef::getProjectId, projectId)));
            eventSetUpService.updateById(eventSetUp);
        }
    }
}
