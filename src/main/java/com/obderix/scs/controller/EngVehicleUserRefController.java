/*
 * Manages which users of a project are bound to receive vehicle-module pushes, through endpoints
 * to query, replace and partly remove those bindings. Each endpoint first checks that a project id
 * is present and that the caller has permission on that project through the user service,
 * returning any CustomException as an error response. Both write endpoints then call countUser,
 * which copies the project's current binding count into the receiver field of its vehicle event
 * setup.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.EngVehicleUserRef;
import com.obderix.scs.domain.EventSetUp;
import com.obderix.scs.domain.dto.RequestParamInfo;
import com.obderix.scs.domain.vo.UserBriefVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EngVehicleUserRefService;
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

@RestController
@RequestMapping(value = "engVehicleUserRef",name = "车辆绑定推送用户层")
public class EngVehicleUserRefController {


    private final SysUserService userService;
    private final EngVehicleUserRefService engVehicleUserRefService;
    private final EventSetUpService eventSetUpService;
    /**
     * Used only by binding, so that clearing and re-inserting a project's rows happen in one
     * transaction.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;

    public EngVehicleUserRefController(SysUserService userService, EngVehicleUserRefService engVehicleUserRefService, EventSetUpService eventSetUpService) {
        this.userService = userService;
        this.engVehicleUserRefService = engVehicleUserRefService;
        this.eventSetUpService = eventSetUpService;
    }

    /**
     * Returns the users linked to the project through the "eng_vehicle_user_ref" module table; a
     * missing projectId gives an input-null error.
     */
    @GetMapping(value = "getBindingUser",name = "查询车辆模块绑定推送安全负责人")
    private R getBindingUser(Long projectId){
        if (projectId!=null){
            try {
                userService.hasProjectPermission(projectId);
            } catch (CustomException e) {
                return R.Err(e);
            }
            List<UserBriefVo> list = userService.getPersonListByModuleRef("eng_vehicle_user_ref",projectId);
            return R.isNotBlank(list);
        }else {
            try {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            } catch (CustomException e) {
                return R.Err(e);
            }
        }
    }

    /**
     * Replaces the project's whole binding set with the posted ids rather than adding to it.
     */
    @PostMapping(value = "binding",name = "车辆绑定推送安全负责人")
    private R binding(@RequestBody RequestParamInfo requestParamInfo){
        try {
            if (requestParamInfo==null||requestParamInfo.getProjectId()==null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            } else {
                userService.hasProjectPermission(requestParamInfo.getProjectId());
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Boolean.TRUE.equals maps a null result from execute to false.
        boolean b = Boolean.TRUE.equals(transactionTemplate.execute(status -> {
            engVehicleUserRefService.remove(Wrappers.<EngVehicleUserRef>lambdaQuery().eq(EngVehicleUserRef::getProjectId,requestParamInfo.getProjectId()));
            List<EngVehicleUserRef> list=new ArrayList<>();
            // With null or empty ids, the existing rows are still deleted and committed, yet false
            // is returned, so posting ids=[] for a project clears its bindings and answers R.no().
            if (requestParamInfo.getIds()!=null&&!requestParamInfo.getIds().isEmpty()){
              for (Long userId:requestParamInfo.getIds()){
                  list.add(new EngVehicleUserRef(null,requestParamInfo.getProjectId(),userId));
              }
               return engVehicleUserRefService.saveBatch(list);
            }
            return false;
        }));
        // Runs after the transaction has finished, whatever its result, so the receiver count
        // reflects the rows actually stored.
        countUser(requestParamInfo.getProjectId());
        return b ? R.ok() : R.no();
    }
    @PostMapping(value = "removeBindingUser",name = "删除车辆绑定推送安全负责人")
    private R removeBindingUser(@RequestBody RequestParamInfo requestParamInfo){
        try {
            if (requestParamInfo==null||requestParamInfo.getProjectId()==null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(requestParamInfo.getProjectId());
            List<Long> ids = requestParamInfo.getIds();
            // Rejecting an empty list here keeps the IN clause below from ever being empty.
            if (ids==null||ids.isEmpty()){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Only rows matching both the project and one of the listed users are deleted; b is false
        // when none matched.
        boolean b = engVehicleUserRefService.remove(Wrappers.<EngVehicleUserRef>lambdaQuery()
                .eq(EngVehicleUserRef::getProjectId,requestParamInfo.getProjectId())
                .in(EngVehicleUserRef::getUserId,requestParamInfo.getIds()));
        countUser(requestParamInfo.getProjectId());
        return b ? R.ok() : R.no();
    }
    /**
     * Only the first event setup of type "车辆" for the project is updated, and nothing happens if
     * none exists; with three bound rows, receiver becomes 3.
     */
    private void countUser(Long projectId) {
        List<EventSetUp> helmet = eventSetUpService.list(Wrappers.<EventSetUp>lambdaQuery()
                .eq(EventSetUp::getProjectId, projectId).eq(EventSetUp::getType, "车辆"));
        if (!(helmet==null||helmet.isEmpty())) {
            EventSetUp eventSetUp = helmet.get(0);
            eventSetUp.setReceiver(engVehicleUserRefService.count(Wrappers.<EngVehicleUserRef>lambdaQuery().eq(EngVehicleUserRef::getProjectId, projectId)));
            eventSetUpService.updateById(eventSetUp);
        }
    }



}
