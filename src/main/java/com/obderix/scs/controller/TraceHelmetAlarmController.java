/*
 * Serves REST endpoints for helmet alarm records: a filtered, paged alarm list, the detail of one
 * record, marking an alarm as handled, the list of alarm types, and a check of whether the current
 * user may handle alarms in a project. The list, detail and handle endpoints call
 * hasProjectPermission inside a try block, so any CustomException raised by validation or that
 * check is turned into an R.Err response before data is returned or changed. Handling and verify
 * rely on the same rule: the current user must appear among the TraceHelmetUserRef rows of the
 * project.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.TraceHelmetAlarmHistory;
import com.obderix.scs.domain.TraceHelmetAlarmType;
import com.obderix.scs.domain.TraceHelmetUserRef;
import com.obderix.scs.domain.vo.TraceHelmetAlarmHistoryVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.TraceHelmetAlarmHistoryService;
import com.obderix.scs.service.TraceHelmetAlarmTypeService;
import com.obderix.scs.service.TraceHelmetUserRefService;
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
@RequestMapping(value = "traceHelmetAlarm", name = "定位设备层-安全帽报警数据层")
public class TraceHelmetAlarmController {
    private final TraceHelmetAlarmHistoryService traceHelmetAlarmHistoryService;
    private final SysUserService userService;
    private final TraceHelmetAlarmTypeService traceHelmetAlarmTypeService;
    private final TraceHelmetUserRefService traceHelmetUserRefService;

    /**
     * Receives all four services through the constructor and keeps them in final fields for every
     * request.
     */
    public TraceHelmetAlarmController(TraceHelmetAlarmHistoryService traceHelmetAlarmHistoryService, SysUserService userService, TraceHelmetAlarmTypeService traceHelmetAlarmTypeService, TraceHelmetUserRefService traceHelmetUserRefService) {
        this.traceHelmetAlarmHistoryService = traceHelmetAlarmHistoryService;
        this.userService = userService;
        this.traceHelmetAlarmTypeService = traceHelmetAlarmTypeService;
        this.traceHelmetUserRefService = traceHelmetUserRefService;
    }

    @GetMapping(value = "getAlarmPage", name = "分页获取安全帽报警列表")
    public R getAlarmPage(Integer pageNum, Integer pageSize, Long projectId, Long unitId, String personName, Long startTime, Long endTime,
                          Integer alarmType, Integer state, Integer level, String deviceCode, Long exceptionId) {
        try {
            if (projectId == null) throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Missing or non-positive paging resets both values together; for example, pageNum=3 with
        // pageSize=0 becomes page 1 with size 5, so the requested page number is dropped as well.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        Date startDate = null;
        Date endDate = null;
        // Start and end times arrive as epoch milliseconds and stay null when absent, which leaves
        // that bound out of the filter.
        if (startTime != null) startDate = new Date(startTime);
        if (endTime != null) endDate = new Date(endTime);
        //分页
        Page<TraceHelmetAlarmHistoryVo> page = PageMethod.startPage(pageNum, pageSize);
        // PageHelper's startPage applies to the next query run on this thread, so getAlarmList
        // must follow it directly; its return value is ignored because the paged rows are
        // collected into page.
        traceHelmetAlarmHistoryService.getAlarmList(projectId, unitId, personName, startDate, endDate, alarmType, state, level, deviceCode, exceptionId);
        PageUtils<TraceHelmetAlarmHistoryVo> pageUtils = new PageUtils<>(page);
        // An empty page is answered with R.no() rather than an ok response carrying an empty list.
        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
    }

    @GetMapping(value = "getInfoById", name = "通过报警记录id获取安全帽报警详情")
    public R getInfoById(Long id) {
        TraceHelmetAlarmHistoryVo traceHelmetAlarmHistoryVo;
        try {
            if (id == null) throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            traceHelmetAlarmHistoryVo = traceHelmetAlarmHistoryService.getInfoById(id);
            // The project permission is checked against the project of the loaded record, so the
            // id must resolve before access can be judged.
            if (traceHelmetAlarmHistoryVo == null) throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            userService.hasProjectPermission(traceHelmetAlarmHistoryVo.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.isNotNull(traceHelmetAlarmHistoryVo);
    }

    @PostMapping(value = "handle", name = "处理安全帽报警记录")
    public R handle(@RequestBody TraceHelmetAlarmHistory o) {
        try {
            if (o == null || o.getId() == null) throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            TraceHelmetAlarmHistory byId = traceHelmetAlarmHistoryService.getById(o.getId());
            if (byId == null) throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            // Only records in state 1 can be handled; any other state is rejected with
            // HANDLE_ERROR, so a handled record cannot be handled twice.
            if (byId.getState() != 1) throw new CustomException(CustomExceptionType.HANDLE_ERROR);
            userService.hasProjectPermission(byId.getProjectId());
            // Loads every user ref of the record's project and requires the current user id among
            // them, otherwise ROLE_DATA_ERROR is returned.
            List<TraceHelmetUserRef> list = traceHelmetUserRefService.list(Wrappers.lambdaQuery(TraceHelmetUserRef.class).eq(TraceHelmetUserRef::getProjectId, byId.getProjectId()));
            List<Long> collect = list.stream().map(TraceHelmetUserRef::getUserId).collect(Collectors.toList());
            Long userIdFromCurrentUser = userService.getUserIdFromCurrentUser();
            if (!collect.contains(userIdFromCurrentUser))
                throw new CustomException(CustomExceptionType.ROLE_DATA_ERROR);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // A new entity is built rather than saving the request body, so only the id and processing
        // content come from the client, while the time, handler and state 0 are set here.
        TraceHelmetAlarmHistory alarm = new TraceHelmetAlarmHistory();
        alarm.setId(o.getId());
        alarm.setProcessingContent(o.getProcessingContent());
        alarm.setProcessingTime(new Date());
        alarm.setUserId(userService.getUserIdFromCurrentUser());
        alarm.setState(0);

        // The update is keyed on the record id, and its boolean result is passed to R.isTrue as
        // the response.
        boolean b = traceHelmetAlarmHistoryService.updateById(alarm);
        return R.isTrue(b);
    }

    @GetMapping(value = "getTypeList", name = "获取报警类型集合")
    public R getTypeList(Integer state) {
        LambdaQueryWrapper<TraceHelmetAlarmType> wrappers = new LambdaQueryWrapper<>();
        // With no state given, the wrapper has no condition and every alarm type is listed.
        if (state != null){
            wrappers.eq(TraceHelmetAlarmType::getState, state);
        }
        List<TraceHelmetAlarmType> list = traceHelmetAlarmTypeService.list(wrappers);
        return R.isNotBlank(list);
    }

    @GetMapping(value = "verify", name = "验证当前用户是否可以处理")
    public R verify(Long projectId) {
        try {
            if (projectId == null) throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
        } catch (CustomException e) {
            return R.Err(e);
        }
        Long userIdFromCurrentUser = userService.getUserIdFromCurrentUser();
        // Filters on both the current user and the project; finding at least one row means the
        // user may handle alarms there.
        List<TraceHelmetUserRef> list = traceHelmetUserRefService.list(Wrappers.lambdaQuery(TraceHelmetUserRef.class).eq(TraceHelmetUserRef::getUserId, userIdFromCurrentUser)
                .eq(TraceHelmetUserRef::getProjectId, projectId));
        // Having no matching ref still yields an ok response, with data false, not an error.
        if (list == null || list.isEmpty()) {
            return R.ok().data(false);
        }
        return R.ok().data(true);
    }

}
