/*
 * Serves HTTP endpoints for unloading alarms: paged search, detail by id, the list of alarm types,
 * a check of whether the current user is responsible for a project, and handling of an alarm.
 * Responsibility is stored as user-to-project link rows read through EngUnloadingUserRefService,
 * and verify and handle both match them against the current user's id from SysUserService. handle
 * requires the alarm to be in state 1, the caller to have project permission, and the caller to be
 * linked to the alarm's project. It then writes the processing content, the time, the user and
 * state 0. A CustomException is returned through R.Err.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.EngUnloadingAlarm;
import com.obderix.scs.domain.EngUnloadingAlarmType;
import com.obderix.scs.domain.EngUnloadingUserRef;
import com.obderix.scs.domain.vo.EngUnloadingAlarmVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EngUnloadingAlarmService;
import com.obderix.scs.service.EngUnloadingAlarmTypeService;
import com.obderix.scs.service.EngUnloadingUserRefService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "engUnloadingAlarm", name = "卸料报警层")
public class EngUnloadingAlarmController {

    private final EngUnloadingAlarmService engUnloadingAlarmService;

    private final SysUserService userService;

    private final EngUnloadingAlarmTypeService engUnloadingAlarmTypeService;

    private final EngUnloadingUserRefService engUnloadingUserRefService;

    public EngUnloadingAlarmController(EngUnloadingAlarmService engUnloadingAlarmService, SysUserService userService, EngUnloadingAlarmTypeService engUnloadingAlarmTypeService, EngUnloadingUserRefService engUnloadingUserRefService) {
        this.engUnloadingAlarmService = engUnloadingAlarmService;
        this.userService = userService;
        this.engUnloadingAlarmTypeService = engUnloadingAlarmTypeService;
        this.engUnloadingUserRefService = engUnloadingUserRefService;
    }

    /**
     * The filters go to pagelist unchanged, except that the epoch-millisecond bounds become Date
     * objects; how each filter is applied is up to that service.
     */
    @GetMapping(value = "page", name = "分页获取卸料报警信息列表")
    public R page(Integer pageNum,
                  Integer pageSize,
                  Long projectId,
                  String deviceSn,
                  String deviceName,
                  Long startTime,
                  Long endTime,
                  Integer state,
                  Integer type,
                  Integer level,
                  Long exceptionId) {
        try {
            if (projectId == null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }else {
                userService.hasProjectPermission(projectId);
            }
        }catch (CustomException e){
            return R.Err(e);
        }
        //页码或每页条数无效时默认为第1页、每页5条
        if(null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            // Both values are reset together, so pageNum 2 with pageSize -1 becomes page 1 of 5.
            pageNum = 1;
            pageSize = 5;
        }
        Date startDate = null;
        Date endDate = null;
        if (startTime != null) {
            startDate = new Date(startTime);
        }
        if (endTime != null) {
            endDate = new Date(endTime);
        }
        //page：当前页码；size：每页条数
        Page<EngUnloadingAlarm> page = PageMethod.startPage(pageNum, pageSize);
        //分页获取卸料报警信息列表
        engUnloadingAlarmService.pagelist(projectId, deviceSn, deviceName, startDate, endDate, state, type, level, exceptionId);
        //获取查询的分页工具类
        PageUtils<EngUnloadingAlarm> pageUtils = new PageUtils<>(page);
        // The result of pagelist is ignored; page holds the rows because pagelist ran right after
        // startPage on the same thread.
        return R.isNotZero(pageUtils);
    }

    /**
     * The id goes to the service without a null check; a missing record, or one with no project
     * id, is reported as INPUT_NULL_ERROR rather than NOT_FIND_ERROR.
     */
    @GetMapping(value = "getInfoById", name = "通过id获取卸料报警信息")
    public R getInfoById(Long id) {
        //获取卸料报警信息
        EngUnloadingAlarmVo byId = engUnloadingAlarmService.getInfoById(id);
        try {
            if (byId == null || byId.getProjectId() == null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }else {
                userService.hasProjectPermission(byId.getProjectId());
            }
        }catch (CustomException e){
            return R.Err(e);
        }
        return R.ok().data(byId);
    }

    /**
     * Returns every alarm type, with no project filter.
     */
    @GetMapping(value = "getTypeList", name = "获取卸料报警类型集合")
    public R getTypeList() {
        //获取卸料报警类型集合
        List<EngUnloadingAlarmType> list = engUnloadingAlarmTypeService.list();
        return R.isNotBlank(list);
    }

    /**
     * Answers true when at least one link row ties the current user to projectId, and false
     * otherwise.
     */
    @GetMapping(value = "verify", name = "验证当前用户是否可以处理")
    public R verify(Long projectId) {
        try {
            if (projectId == null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        }catch (CustomException e){
            return R.Err(e);
        }
        //查询当前用户是否为该项目的卸料报警负责人
        Long userId = userService.getUserIdFromCurrentUser();
        // Both conditions must hold, so a user linked only to another project gets false.
        List<EngUnloadingUserRef> refList = engUnloadingUserRefService.list(Wrappers.lambdaQuery(EngUnloadingUserRef.class)
                .eq(EngUnloadingUserRef::getUserId, userId)
                .eq(EngUnloadingUserRef::getProjectId, projectId));
        if (refList == null || refList.isEmpty()){
            return R.ok().data(false);
        }else {
            return R.ok().data(true);
        }
    }

    @PostMapping(value = "handle", name = "处理卸料报警")
    public R handle(@RequestBody EngUnloadingAlarm request){
        EngUnloadingAlarm byId;
        try {
            if (request == null || request.getId() == null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }else {
                byId = engUnloadingAlarmService.getById(request.getId());
                if (byId == null){
                    throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
                }else {
                    // Only alarms in state 1 can be handled; a successful call sets state 0, so
                    // handling the same alarm again fails here with HANDLE_ERROR.
                    if (byId.getState() != 1){
                        throw new CustomException(CustomExceptionType.HANDLE_ERROR);
                    }else {
                        userService.hasProjectPermission(byId.getProjectId());
                        //判断是否是当前报警的负责人
                        List<EngUnloadingUserRef> list = engUnloadingUserRefService.list(Wrappers.lambdaQuery(EngUnloadingUserRef.class)
                                .eq(EngUnloadingUserRef::getProjectId, byId.getProjectId()));
                        // The project's responsible users are collected and the current user must
                        // be among them; if the project has no link rows, everyone is rejected
                        // with ROLE_DATA_ERROR.
                        List<Long> userIdList = list.stream().map(EngUnloadingUserRef::getUserId).collect(Collectors.toList());
                        Long userId = userService.getUserIdFromCurrentUser();
                        if (!userIdList.contains(userId)){
                            throw new CustomException(CustomExceptionType.ROLE_DATA_ERROR);
                        }
                    }
                }
            }
        }catch (CustomException e){
            return R.Err(e);
        }
        // A new entity carries only the id and the four processing fields, so values such as
        // project id or state are never copied from the request body.
        EngUnloadingAlarm engUnloadingAlarm = new EngUnloadingAlarm();
        engUnloadingAlarm.setId(request.getId());
        engUnloadingAlarm.setProcessingContent(request.getProcessingContent());
        engUnloadingAlarm.setProcessingTime(new Date());
        // The handler recorded is the logged-in user, not any user id sent in the body.
        engUnloadingAlarm.setUserId(userService.getUserIdFromCurrentUser());
        engUnloadingAlarm.setState(0);
        boolean b = engUnloadingAlarmService.updateById(engUnloadingAlarm);
        return R.isTrue(b);
    }

}
