/*
 * Keeps track of which project users get tower-crane pushes, as rows that link a project id to a
 * user id. Each endpoint first checks the project id and the caller's project permission through
 * the user service, and turns a CustomException into an error response. Binding replaces the
 * project's whole set inside one transaction, while removal deletes only a chosen subset. After
 * either change, countUser writes the new link count into the project's tower-crane event setup,
 * so its receiver count follows the bindings.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.EngTowerUserRef;
import com.obderix.scs.domain.EventSetUp;
import com.obderix.scs.domain.dto.RequestParamInfo;
import com.obderix.scs.domain.vo.UserBriefVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EngTowerUserRefService;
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
 * @description: 塔吊绑定推送用户层
 */
@RestController
@RequestMapping(value = "engTowerUserRef", name = "塔吊绑定推送用户层")
public class EngTowerUserRefController {

    /**
     * Supplies the project permission check and the lookup of bound users by link table name.
     */
    private final SysUserService userService;

    private final EngTowerUserRefService engTowerUserRefService;

    private final EventSetUpService eventSetUpService;

    /**
     * Wraps the delete-then-insert in binding so both steps commit or roll back together.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;

    public EngTowerUserRefController(SysUserService userService, EngTowerUserRefService engTowerUserRefService, EventSetUpService eventSetUpService) {
        this.userService = userService;
        this.engTowerUserRefService = engTowerUserRefService;
        this.eventSetUpService = eventSetUpService;
    }

    @GetMapping(value = "getBindingUser", name = "查询塔吊模块绑定推送安全负责人")
    private R getBindingUser(Long projectId){
        if (projectId == null){
            try {
                // The exception is thrown and caught at once only so its error type becomes an R
                // error response.
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }catch (CustomException e){
                return R.Err(e);
            }
        }else {
            try {
                userService.hasProjectPermission(projectId);
            }catch (CustomException e){
                return R.Err(e);
            }
            // The name "eng_tower_user_ref" picks this module's link table in the shared user
            // lookup.
            List<UserBriefVo> list = userService.getPersonListByModuleRef("eng_tower_user_ref", projectId);
            return R.isNotBlank(list);
        }
    }

    @PostMapping(value = "binding", name = "塔吊绑定推送安全负责人")
    private R binding(@RequestBody RequestParamInfo requestParamInfo){
        try {
            if (requestParamInfo == null || requestParamInfo.getProjectId() == null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }else {
                userService.hasProjectPermission(requestParamInfo.getProjectId());
            }
        }catch (CustomException e){
            return R.Err(e);
        }
        // Old links are deleted before new ones are inserted, so with ids [5, 7] the project ends
        // with exactly two rows, for users 5 and 7. If ids is null or empty, the delete still runs
        // and the callback returns false, so the project is left with no bindings and the response
        // is R.no(). A null result from execute also counts as false through Boolean.TRUE.equals.
        boolean b = Boolean.TRUE.equals(transactionTemplate.execute(status -> {
            engTowerUserRefService.remove(Wrappers.<EngTowerUserRef>lambdaQuery().eq(EngTowerUserRef::getProjectId, requestParamInfo.getProjectId()));
            List<Long> ids = requestParamInfo.getIds();
            List<EngTowerUserRef> list = new ArrayList<>();
            if (ids != null && !ids.isEmpty()){
                for (Long id : requestParamInfo.getIds()) {
                    list.add(new EngTowerUserRef(null, requestParamInfo.getProjectId(), id));
                }
                return engTowerUserRefService.saveBatch(list);
            }
            return false;
        }));
        // Runs after the transaction has ended, so the stored count reflects whatever was
        // committed.
        countUser(requestParamInfo.getProjectId());
        return b ? R.ok() : R.no();
    }

    @PostMapping(value = "removeBindingUser", name = "删除塔吊绑定推送安全负责人")
    private R removeBindingUser(@RequestBody RequestParamInfo requestParamInfo){
        try {
            if (requestParamInfo == null || requestParamInfo.getProjectId() == null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }else {
                userService.hasProjectPermission(requestParamInfo.getProjectId());
                List<Long> ids = requestParamInfo.getIds();
                // Unlike binding, a missing or empty id list is rejected here before any delete
                // runs.
                if (ids == null || ids.isEmpty()){
                    throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
                }
            }
        }catch (CustomException e){
            return R.Err(e);
        }
        // Only links that match both the project and one of the given user ids are removed.
        boolean b = engTowerUserRefService.remove(Wrappers.<EngTowerUserRef>lambdaQuery()
                .eq(EngTowerUserRef::getProjectId, requestParamInfo.getProjectId())
                .in(EngTowerUserRef::getUserId, requestParamInfo.getIds()));
        countUser(requestParamInfo.getProjectId());
        return b ? R.ok() : R.no();
    }

    /**
     * Copies the project's current link count into the receiver field of its tower-crane event
     * setup, so with three links the receiver becomes 3. Nothing is written if no such setup
     * exists.
     */
    private void countUser(Long projectId){
        List<EventSetUp> eventSetUpList = eventSetUpService.list(Wrappers.lambdaQuery(EventSetUp.class)
                .eq(EventSetUp::getProjectId, projectId)
                .eq(EventSetUp::getType, "塔吊"));
        if (eventSetUpList != null && !eventSetUpList.isEmpty()){
            // If several setups match, only the first one returned is updated.
            EventSetUp eventSetUp = eventSetUpList.get(0);
            int countUser = engTowerUserRefService.count(Wrappers.lambdaQuery(EngTowerUserRef.class).eq(EngTowerUserRef::getProjectId, projectId));
            eventSetUp.setReceiver(countUser);
            eventSetUpService.updateById(eventSetUp);
        }
    }

}
