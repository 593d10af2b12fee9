/*
 * REST endpoints for watch alarms: a paged query and an Excel export, single-alarm detail,
 * handling an alarm, listing alarm types, and checking whether the current user may handle alarms.
 * Both queries go through getAlarmList, with optional epoch-millisecond bounds turned into Date
 * values first. An alarm may be handled only while its state is 1 (unprocessed), by a user with
 * project permission who is also listed in the watch-user ref table for that project; handling
 * then sets the state to 0. verify answers the same membership question for a project without
 * loading any alarm.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.TraceWatchesAlarmHistory;
import com.obderix.scs.domain.TraceWatchesAlarmType;
import com.obderix.scs.domain.TraceWatchesUserRef;
import com.obderix.scs.domain.vo.TraceWatchesAlarmVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.TraceWatchesAlarmHistoryService;
import com.obderix.scs.service.TraceWatchesAlarmTypeService;
import com.obderix.scs.service.TraceWatchesUserRefService;
import com.obderix.scs.utils.EasyPoiUtils;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 手表报警数据层 前端控制器
 * </p>
 */
@RestController
@RequestMapping(value = "traceWatchesAlarm", name = "定位设备层-手表报警数据层")
public class TraceWatchesAlarmController {
    private final TraceWatchesAlarmHistoryService traceWatchesAlarmHistoryService;
    private final SysUserService userService;
    private final TraceWatchesAlarmTypeService traceWatchesAlarmTypeService;
    /**
     * Maps users to projects as alarm handlers; handle and verify use it to check membership.
     */
    private final TraceWatchesUserRefService traceWatchesUserRefService;

    /**
     * 分页获取手表报警列表
     *
     * @param projectId  项目id
     * @param startTime  报警开始时间
     * @param endTime    报警结束时间
     * @param pageNum    当前页
     * @param pageSize   每页记录数量
     * @param unitId     单位id
     * @param personName 人员名称
     * @param alarmType  报警类型
     * @param state      状态 0已处理 1未处理
     * @param deviceCode 设备编码
     * @param exceptionId 异常类型id
     * @param level 报警级别
     * @return 报警列表
     */
    @GetMapping(value = "getAlarmPage", name = "分页获取手表报警列表")
    public R getAlarmPage(Integer pageNum, Integer pageSize, Long projectId, Long unitId, String personName, String deviceCode,
                          Long startTime, Long endTime, Integer alarmType, Integer state, Integer level, Long exceptionId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            this.userService.hasProjectPermission(projectId);
        } catch (CustomException ce) {
            return R.Err(ce);
        }
        // Missing or non-positive paging values fall back to page 1 with 5 rows, and both are
        // reset together.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        Date startDate = null;
        Date endDate = null;
        // startTime and endTime are epoch milliseconds; a null bound stays null and is passed to
        // the service that way.
        if (startTime != null) {
            startDate = new Date(startTime);
        }
        if (endTime != null) {
            endDate = new Date(endTime);
        }
        // startPage applies to the getAlarmList query on the next line, and the Page object
        // collects its rows; the list it returns is not used.
        Page<TraceWatchesAlarmVo> page = PageMethod.startPage(pageNum, pageSize);
        this.traceWatchesAlarmHistoryService.getAlarmList(projectId, unitId, personName, startDate, endDate, alarmType, state, level, deviceCode, exceptionId);
        PageUtils<TraceWatchesAlarmVo> pageUtils = new PageUtils<>(page);
        return !pageUtils.getList().isEmpty() ?
                R.ok().data(pageUtils) :
                R.no();
    }

    /**
     * 导出手表报警列表
     *
     * @param projectId  项目id
     * @param startTime  报警开始时间
     * @param endTime    报警结束时间
     * @param unitId     单位id
     * @param personName 人员名称
     * @param alarmType  报警类型
     * @param state      状态 0已处理 1未处理
     * @param response   响应
     */
    @GetMapping(value = "exportAlarmList", name = "导出手表报警列表")
    public void exportAlarmList(Long projectId, Long unitId, String personName, Long startTime, Long endTime, Integer alarmType, Integer state, HttpServletResponse response) {
        // On validation or permission failure the method returns without writing anything, so the
        // client gets an empty response instead of an error body.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            this.userService.hasProjectPermission(projectId);
        } catch (CustomException ce) {
            return;
        }
        Date startDate = null;
        Date endDate = null;
        if (startTime != null) {
            startDate = new Date(startTime);
        }
        if (endTime != null) {
            endDate = new Date(endTime);
        }
        // The export has no level, device code or exception type filters; those arguments are
        // always passed as null.
        List<TraceWatchesAlarmVo> alarmList = this.traceWatchesAlarmHistoryService.getAlarmList(projectId, unitId, personName, startDate, endDate, alarmType, state, null, null,null);
        // Writes the rows as an xlsx file straight to the servlet response, using
        // TraceWatchesAlarmVo to define the columns.
        EasyPoiUtils.exportExcel(alarmList, "WatchesAlarm", "WatchesAlarm", TraceWatchesAlarmVo.class,
                "WatchesAlarm.xlsx", response);
    }

    /**
     * 通过报警记录id获取手表报警详情
     *
     * @param id 报警记录id
     * @return 报警详情
     */
    @GetMapping(value = "getInfoById", name = "通过报警记录id获取手表报警详情")
    public R getInfoById(Long id) {
        // Callers send only the alarm id; permission is checked afterwards against the project
        // stored on the alarm itself.
        TraceWatchesAlarmVo traceWatchesAlarmVo;
        try {
            if (id == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            traceWatchesAlarmVo = this.traceWatchesAlarmHistoryService.getInfoById(id);
            if (traceWatchesAlarmVo == null) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            this.userService.hasProjectPermission(traceWatchesAlarmVo.getProjectId());

        } catch (CustomException ce) {
            return R.Err(ce);
        }
        return R.isNotNull(traceWatchesAlarmVo);
    }

    /**
     * 处理手表报警记录
     *
     * @param history 报警记录 TraceWatchesAlarmHistory 中 id，processingContent(处理项)
     * @return 处理结果
     */
    @PostMapping(value = "handle", name = "处理手表报警记录")
    public R handle(@RequestBody TraceWatchesAlarmHistory history) {
        try {
            if (history == null || history.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            TraceWatchesAlarmHistory entity = this.traceWatchesAlarmHistoryService.getById(history.getId());
            if (entity == null) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            // State 1 means unprocessed; an alarm that is already handled is rejected with
            // HANDLE_ERROR.
            if (entity.getState() != 1) {
                throw new CustomException(CustomExceptionType.HANDLE_ERROR);
            }
            this.userService.hasProjectPermission(entity.getProjectId());

            // Project permission alone is not enough: the current user must also be a listed
            // handler for the alarm's project, or ROLE_DATA_ERROR is returned.
            List<TraceWatchesUserRef> list = this.traceWatchesUserRefService.list(Wrappers.lambdaQuery(TraceWatchesUserRef.class).eq(TraceWatchesUserRef::getProjectId, entity.getProjectId()));
            List<Long> collect = list.stream().map(TraceWatchesUserRef::getUserId).collect(Collectors.toList());
            Long userId = this.userService.getUserIdFromCurrentUser();
            if (!collect.contains(userId)) {
                throw new CustomException(CustomExceptionType.ROLE_DATA_ERROR);
            }
        } catch (CustomException ce) {
            return R.Err(ce);
        }
        // A fresh entity carrying only these fields is used so the update leaves the alarm's other
        // columns alone, since MyBatis-Plus by default skips null fields in updateById.
        TraceWatchesAlarmHistory alarm = new TraceWatchesAlarmHistory();
        alarm.setId(history.getId());
        alarm.setProcessingContent(history.getProcessingContent());
        alarm.setProcessingTime(new Date());
        alarm.setUserId(this.userService.getUserIdFromCurrentUser());
        // Marks the alarm processed, so a second handle call for it fails the state check above.
        alarm.setState(0);
        boolean b = this.traceWatchesAlarmHistoryService.updateById(alarm);
        return R.isTrue(b);
    }

    /**
     * 获取报警类型集合
     *
     * @param state 类型状态
     * @return 报警类型集合
     */
    @GetMapping(value = "getTypeList", name = "获取报警类型集合")
    public R getTypeList(Integer state) {
        // With a null state no condition is added and every alarm type is returned.
        LambdaQueryWrapper<TraceWatchesAlarmType> wrappers = new LambdaQueryWrapper<>();
        if (state != null) {
            wrappers.eq(TraceWatchesAlarmType::getState, state);
        }
        List<TraceWatchesAlarmType> list = this.traceWatchesAlarmTypeService.list(wrappers);
        return R.isNotBlank(list);
    }

    /**
     * 验证当前用户是否可以处理
     *
     * @param projectId 项目id
     * @return 验证结果
     */
    @GetMapping(value = "verify", name = "验证当前用户是否可以处理")
    public R verify(Long projectId) {
        // Only the input is validated here; unlike handle, no project permission check is made.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException ce) {
            return R.Err(ce);
        }
        Long userIdFromCurrentUser = this.userService.getUserIdFromCurrentUser();
        List<TraceWatchesUserRef> list = this.traceWatchesUserRefService.list(Wrappers.lambdaQuery(TraceWatchesUserRef.class)
                .eq(TraceWatchesUserRef::getUserId, userIdFromCurrentUser)
                .eq(TraceWatchesUserRef::getProjectId, projectId));
        // Non-membership comes back as ok with data false, not as an error.
        if (list == null || list.isEmpty()) {
            return R.ok().data(false);
        }
        return R.ok().data(true);
    }

    /**
     * Constructor injection of the four services used by the handlers.
     */
    public TraceWatchesAlarmController(TraceWatchesAlarmHistoryService traceWatchesAlarmHistoryService,
                                       SysUserService userService,
                                       TraceWatchesAlarmTypeService traceWatchesAlarmTypeService,
                                       TraceWatchesUserRefService traceWatchesUserRefService) {
        this.traceWatchesAlarmHistoryService = traceWatchesAlarmHistoryService;
        this.userService = userService;
        this.traceWatchesAlarmTypeService = traceWatchesAlarmTypeService;
        this.traceWatchesUserRefService = traceWatchesUserRefService;
    }

}
