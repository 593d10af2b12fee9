/*
 * Serves HTTP endpoints for hoist alarms: a filtered, paged alarm list, one alarm by id, the alarm
 * type list, a check that the current user is linked to a project, and marking an alarm as
 * handled. Validation and permission failures arrive as CustomException and are caught and
 * returned as R.Err responses. The list and single-record endpoints check project permission
 * through the user service. Handling also requires the current user to appear among the project's
 * hoist user links, and it moves the alarm's state from 1 to 0.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.EngHoistAlarm;
import com.obderix.scs.domain.EngHoistAlarmType;
import com.obderix.scs.domain.EngHoistUserRef;
import com.obderix.scs.domain.vo.EngHoistAlarmVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EngHoistAlarmService;
import com.obderix.scs.service.EngHoistAlarmTypeService;
import com.obderix.scs.service.EngHoistUserRefService;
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

/**
 * 升降机报警
 */
@RestController
@RequestMapping(value = "engHoistAlarm", name = "升降机报警层")
public class EngHoistAlarmController {
    private final EngHoistAlarmService engHoistAlarmService;
    private final SysUserService userService;
    private final EngHoistAlarmTypeService engHoistAlarmTypeService;
    private final EngHoistUserRefService engHoistUserRefService;

    public EngHoistAlarmController(EngHoistAlarmService engHoistAlarmService, SysUserService userService, EngHoistAlarmTypeService engHoistAlarmTypeService, EngHoistUserRefService engHoistUserRefService) {
        this.engHoistAlarmService = engHoistAlarmService;
        this.userService = userService;
        this.engHoistAlarmTypeService = engHoistAlarmTypeService;
        this.engHoistUserRefService = engHoistUserRefService;
    }

    /**
     * 分页模糊查询（默认  project id）
     *
     * @param pageNum     页号默认 1
     * @param pageSize    页大小
     * @param projectId   项目id
     * @param deviceSn    设备sn
     * @param deviceName  设备名称
     * @param type        报警类型
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param state       处理状态
     * @param level       报警等级
     * @param exceptionId 异常id
     */
    @GetMapping(value = "page", name = "分页获取升降机报警信息列表")
    public R page(Integer pageNum, Integer pageSize, Long projectId, String deviceSn, String deviceName, Integer type, Long startTime, Long endTime, Integer state, Integer level, Long exceptionId) {
        try {
            // The permission check runs only once projectId is known, and any CustomException it
            // throws ends the request here, before paging starts.
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            } else {
                //项目权限校验
                userService.hasProjectPermission(projectId);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Both values are reset together, so one bad value also discards the other: pageNum=3 with
        // pageSize=0 becomes page 1 of size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        Date startDate = null;
        Date endDate = null;
        // The times arrive as epoch milliseconds, and a missing bound stays null rather than
        // defaulting to some date.
        if (startTime != null) {
            startDate = new Date(startTime);
        }
        if (endTime != null) {
            endDate = new Date(endTime);
        }
        // PageHelper stores the paging request for the current thread and applies it to the next
        // query, so the pagelist call must come straight after; its return value is unused because
        // the results are collected into this Page.
        Page<EngHoistAlarm> page = PageMethod.startPage(pageNum, pageSize);
        engHoistAlarmService.pagelist(projectId, deviceSn, deviceName, type, startDate, endDate, state, level, exceptionId);
        PageUtils<EngHoistAlarm> pageUtils = new PageUtils<>(page);
        // An empty page gives R.no() instead of a successful response with an empty list.
        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
    }

    /**
     * 通过id获取升降机报警信息
     */
    @GetMapping(value = "getInfoById", name = "通过id获取升降机报警信息")
    public R getInfoById(Long id) {
        // The record is loaded before any permission check because its project id is only known
        // after the lookup; a missing id yields INPUT_NULL_ERROR, not NOT_FIND_ERROR.
        EngHoistAlarmVo byId = engHoistAlarmService.getInfoById(id);
        try {
            if (byId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            } else {
                //项目权限校验
                userService.hasProjectPermission(byId.getProjectId());
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.ok().data(byId);
    }

    /**
     * 获取升降机报警类型集合
     */
    @GetMapping(value = "getTypeList", name = "获取升降机报警类型集合")
    public R getTypeList() {
        List<EngHoistAlarmType> list = engHoistAlarmTypeService.list();
        // The whole type table is returned unfiltered, and R.isNotBlank picks the response from
        // whether the list has content.
        return R.isNotBlank(list);
    }

    /**
     * 验证当前用户是否可以处理
     */
    @GetMapping(value = "verify", name = "验证当前用户是否可以处理")
    public R verify(Long projectId) {
         try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        Long userId = userService.getUserIdFromCurrentUser();
        // Matches links on both the current user and the given project; any matching row means the
        // user may handle alarms there.
        List<EngHoistUserRef> list = engHoistUserRefService.list(
                Wrappers.lambdaQuery(EngHoistUserRef.class)
                        .eq(EngHoistUserRef::getUserId ,userId)
                        .eq(EngHoistUserRef::getProjectId ,projectId)
        );
        // Both a null and an empty result count as no link and give a successful response carrying
        // false.
        if (list==null||list.isEmpty()){
            return R.ok().data(false);
        }
        return R.ok().data(true);
    }

    /**
     * 处理升降机报警
     */
    @PostMapping(value = "handle", name = "处理升降机报警")
    public R handle(@RequestBody EngHoistAlarm engHoistAlarm) {
        try {
            if (engHoistAlarm == null ||engHoistAlarm.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            EngHoistAlarm byId = engHoistAlarmService.getById(engHoistAlarm.getId());
            if (byId==null) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            // Only alarms in state 1 can be handled; a repeat call on an alarm already set to 0
            // fails with HANDLE_ERROR.
            if (byId.getState()!=1){
                throw new CustomException(CustomExceptionType.HANDLE_ERROR);
            }
            //项目权限
            userService.hasProjectPermission(byId.getProjectId());
            // All users linked to the alarm's project are collected, and the current user must be
            // among them; a project with no links rejects everyone.
            List<EngHoistUserRef> list = engHoistUserRefService.list(Wrappers.lambdaQuery(EngHoistUserRef.class).eq(EngHoistUserRef::getProjectId, byId.getProjectId()));
            List<Long> listUs = list.stream().map(EngHoistUserRef::getUserId).collect(Collectors.toList());
            Long userId = userService.getUserIdFromCurrentUser();
            if (!listUs.contains(userId)){//角色设备权限
                throw new CustomException(CustomExceptionType.ROLE_DATA_ERROR);
            }
         } catch (CustomException e) {
            return R.Err(e);
        }
        // A fresh entity carries only the id, the submitted processing content, the server time,
        // the handling user and the new state, so other fields from the request body are not
        // copied.
        EngHoistAlarm entity = new EngHoistAlarm();
        entity.setId(engHoistAlarm.getId());
        entity.setProcessingContent(engHoistAlarm.getProcessingContent());
        entity.setProcessingTime(new Date());
        // The handler is the current user as seen at update time, not a user id from the request
        // body.
        entity.setUserId(userService.getUserIdFromCurrentUser());
        entity.setState(0);
        boolean b = engHoistAlarmService.updateById(entity);
        // The update result is passed through, so a row that was not updated is reported as a
        // failure.
        return R.isTrue(b);
    }
}
