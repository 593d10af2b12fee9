/*
 * REST controller for vehicle alarm records. It serves paged filtered lists, single-record detail,
 * marking an alarm handled, the list of alarm types, a check of whether the caller may handle
 * alarms, and today's per-level counts for one device. Handling needs both project permission and
 * the current user's presence among the project's EngVehicleUserRef rows, the same rows that
 * verify queries. A handled record moves from state 1 to state 0 and records who handled it and
 * when. Validation failures raised as CustomException are returned through R.Err.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.EngVehicleAlarmHistory;
import com.obderix.scs.domain.EngVehicleAlarmType;
import com.obderix.scs.domain.EngVehicleUserRef;
import com.obderix.scs.domain.vo.EngVehicleAlarmHistoryVo;
import com.obderix.scs.domain.vo.WarnAlarmCount;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EngVehicleAlarmHistoryService;
import com.obderix.scs.service.EngVehicleAlarmTypeService;
import com.obderix.scs.service.EngVehicleUserRefService;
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
 * 车辆报警数据层
 *
 */
@RestController
@RequestMapping(value = "engVehicleAlarm", name = "定位设备层-车辆报警数据层")
public class EngVehicleAlarmController {

    private final EngVehicleAlarmHistoryService engVehicleAlarmHistoryService;
    private final SysUserService userService;
    private final EngVehicleAlarmTypeService engVehicleAlarmTypeService;
    private final EngVehicleUserRefService engVehicleUserRefService;

    public EngVehicleAlarmController(EngVehicleAlarmHistoryService engVehicleAlarmHistoryService, SysUserService userService, EngVehicleAlarmTypeService engVehicleAlarmTypeService, EngVehicleUserRefService engVehicleUserRefService) {
        this.engVehicleAlarmHistoryService = engVehicleAlarmHistoryService;
        this.userService = userService;
        this.engVehicleAlarmTypeService = engVehicleAlarmTypeService;
        this.engVehicleUserRefService = engVehicleUserRefService;
    }

    /**
     * 分页获取车辆报警列表
     *
     * @param pageNum   起始页数
     * @param pageSize  每页条数
     * @param projectId 工程id
     * @param unitId    单位id
     * @param personName 姓名
     * @param deviceCode 设备标识号
     * @param startTime 查询起始时间
     * @param endTime   查询结束时间
     * @param alarmType 查询的报警类型
     * @param state     查询的状态（0：已处理；1：未处理）
     * @param level     报警等级
     * @param exceptionId 异常类型id
     * @return 异常，状态
     */
    @GetMapping(value = "getAlarmPage", name = "分页获取车辆报警列表")
    public R getAlarmPage(Integer pageNum,
                          Integer pageSize,
                          Long projectId,
                          Long unitId,
                          String personName,
                          String deviceCode,
                          Long startTime,
                          Long endTime,
                          Integer alarmType,
                          Integer state,
                          Integer level, Long exceptionId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            } else {
                userService.hasProjectPermission(projectId);
            }
        } catch (CustomException ex) {
            return R.Err(ex);
        }
        // Any missing or non-positive paging value resets both: pageNum=3 with pageSize=0 becomes
        // page 1 of size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        Date startDate = null;
        Date endDate = null;
        // Times arrive as epoch milliseconds; null leaves that bound as null for the service.
        if (startTime != null) {
            startDate = new Date(startTime);
        }
        if (endTime != null) {
            endDate = new Date(endTime);
        }
        // PageHelper applies the pending page to the next query on this thread, so startPage must
        // come directly before getAlarmList. The returned list is ignored because the rows are
        // collected in page.
        Page<EngVehicleAlarmHistoryVo> page = PageMethod.startPage(pageNum, pageSize);
        engVehicleAlarmHistoryService.getAlarmList(projectId,unitId, personName, startDate, endDate, alarmType, state, level,deviceCode,exceptionId);
        PageUtils<EngVehicleAlarmHistoryVo> pageUtils = new PageUtils<>(page);
        // An empty page gives R.no() instead of an empty data set.
        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
    }

    /**
     * 通过报警记录id获取车辆报警详情
     *
     * @param id 报警记录id
     * @return 报警消息
     */
    @GetMapping(value = "getInfoById", name = "通过报警记录id获取车辆报警详情")
    public R getInfoById(Long id) {
        EngVehicleAlarmHistoryVo engVehicleAlarmHistoryVo;
        try {
            if (id == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            } else {
                // The record is loaded before the permission check because its project id is only
                // known from the record. An unknown id gives NOT_FIND_ERROR.
                engVehicleAlarmHistoryVo = engVehicleAlarmHistoryService.getInfoById(id);
                if (engVehicleAlarmHistoryVo == null) {
                    throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
                }
                userService.hasProjectPermission(engVehicleAlarmHistoryVo.getProjectId());
            }
        } catch (CustomException ex) {
            return R.Err(ex);
        }
        return R.isNotNull(engVehicleAlarmHistoryVo);
    }

    /**
     * 处理车辆报警记录
     *
     * @param alarmHistory 报警记录
     * @return 异常，isTrue
     */
    @PostMapping(value = "handle", name = "处理车辆报警记录")
    public R handle(@RequestBody EngVehicleAlarmHistory alarmHistory) {
        try {
            if (alarmHistory == null || alarmHistory.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            } else {
                EngVehicleAlarmHistory byId = engVehicleAlarmHistoryService.getById(alarmHistory.getId());
                if (byId == null) {
                    throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
                }
                // Only records in state 1, unhandled per the list filter's description, can be
                // handled; anything else gives HANDLE_ERROR.
                if (byId.getState() != 1) {
                    throw new CustomException(CustomExceptionType.HANDLE_ERROR);
                }
                userService.hasProjectPermission(byId.getProjectId());
                // Project permission alone is not enough: the caller's user id must appear among
                // the project's EngVehicleUserRef rows, otherwise ROLE_DATA_ERROR.
                List<EngVehicleUserRef> list = engVehicleUserRefService.list(Wrappers.<EngVehicleUserRef>lambdaQuery(EngVehicleUserRef.class)
                        .eq(EngVehicleUserRef::getProjectId, byId.getProjectId())
                );
                List<Long> collect = list.stream().map(EngVehicleUserRef::getUserId).collect(Collectors.toList());
                Long userIdFromCurrentUser = userService.getUserIdFromCurrentUser();
                if (!collect.contains(userIdFromCurrentUser)) {
                    throw new CustomException(CustomExceptionType.ROLE_DATA_ERROR);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // A fresh entity carries only the id, processing text, time, handler and new state, so
        // other fields sent in the request body are not passed to the update.
        EngVehicleAlarmHistory alarm = new EngVehicleAlarmHistory();
        alarm.setId(alarmHistory.getId());
        alarm.setProcessingContent(alarmHistory.getProcessingContent());
        alarm.setProcessingTime(new Date());
        alarm.setUserId(userService.getUserIdFromCurrentUser());
        alarm.setState(0);
        boolean b = engVehicleAlarmHistoryService.updateById(alarm);
        return R.isTrue(b);
    }

    /**
     * 获取报警类型集合
     *
     * @return 报警类型集合
     */
    @GetMapping(value = "getTypeList", name = "获取报警类型集合")
    public R getTypeList() {
        // Returns every alarm type, with no project filter and no permission check.
        List<EngVehicleAlarmType> list = engVehicleAlarmTypeService.list();
        return R.isNotBlank(list);
    }
    /**
     * 验证当前用户是否可以处理
     *
     * @return 是否可以处理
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
        // Only the project id is validated; no hasProjectPermission call is made. Both outcomes
        // are R.ok(), with the boolean in data.
        Long userIdFromCurrentUser = userService.getUserIdFromCurrentUser();
        List<EngVehicleUserRef> list = engVehicleUserRefService.list(Wrappers.<EngVehicleUserRef>lambdaQuery(EngVehicleUserRef.class)
                .eq(EngVehicleUserRef::getUserId, userIdFromCurrentUser)
                .eq(EngVehicleUserRef::getProjectId, projectId)
        );
        if (list != null && !list.isEmpty()) {
            return R.ok().data(true);
        } else {
            return R.ok().data(false);
        }

    }

    /**
     * 大屏查询车辆当日报警和预警统计
     * @param projectId 工程id
     * @param deviceCode 设备标识号
     * @return 当日预警和报警数量
     */
    @GetMapping(value = "getAlarmStateCount", name = "大屏查询车辆当日报警和预警统计")
    public R getAlarmStateCount(Long projectId, String deviceCode) {
        // Both the project id and the device code are required; otherwise the result is R.no with
        // INPUT_NULL_ERROR.
        if (projectId!=null && deviceCode != null) {
            try {
                userService.hasProjectPermission(projectId);
            } catch (CustomException ex) {
                return R.Err(ex);
            }
            // The last() fragment is appended as raw SQL, limiting rows to those whose alarm_time
            // falls on the database's current date.
            List<EngVehicleAlarmHistory> existList = engVehicleAlarmHistoryService.list(new LambdaQueryWrapper<EngVehicleAlarmHistory>()
                    .eq(EngVehicleAlarmHistory::getProjectId, projectId)
                    .eq(EngVehicleAlarmHistory::getDeviceCode, deviceCode).last(" AND DATE(alarm_time) = CURDATE() "));
            // The level 1 count is passed first and the level 2 count second; other levels are
            // ignored. For levels [1, 2, 1] this gives (2, 1).
            return R.ok().data(new WarnAlarmCount(existList.stream().filter(o -> o.getLevel() == 1).count(), existList.stream().filter(o -> o.getLevel() == 2).count()));
        }

        return R.no(CustomExceptionType.INPUT_NULL_ERROR);
    }
}
