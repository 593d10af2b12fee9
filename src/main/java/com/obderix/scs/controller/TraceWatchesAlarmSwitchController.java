/*
 * Exposes per-project on/off switches for alarm types, where a stored switch row for a project and
 * type means that type is turned off. The list endpoint loads every alarm type and marks each one
 * on or off against the project's switch rows. The save endpoint rebuilds the project's rows from
 * the submitted types inside one transaction. Both endpoints check the project ID and call the
 * permission check first, and they return any CustomException as an error response.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.TraceWatchesAlarmSwitch;
import com.obderix.scs.domain.TraceWatchesAlarmType;
import com.obderix.scs.domain.dto.RequestInfoDto;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.TraceWatchesAlarmSwitchService;
import com.obderix.scs.service.TraceWatchesAlarmTypeService;
import com.obderix.scs.utils.R;

import java.util.ArrayList;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description 手表报警开关前端控制器
 */
@RestController
@RequestMapping(value = "traceWatchesAlarmSwitch", name = "定位设备层-手表报警开关层")
public class TraceWatchesAlarmSwitchController {

    private final SysUserService userService;
    private final TraceWatchesAlarmSwitchService traceWatchesAlarmSwitchService;
    private final TraceWatchesAlarmTypeService traceWatchesAlarmTypeService;

    public TraceWatchesAlarmSwitchController(SysUserService userService, TraceWatchesAlarmSwitchService traceWatchesAlarmSwitchService, TraceWatchesAlarmTypeService traceWatchesAlarmTypeService) {
        this.userService = userService;
        this.traceWatchesAlarmSwitchService = traceWatchesAlarmSwitchService;
        this.traceWatchesAlarmTypeService = traceWatchesAlarmTypeService;
    }

    @GetMapping(value = "list", name = "获取报警类型开关")
    public R list(Long projectId) {
        try {
            // A missing project ID becomes an error response before any query runs.
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // All alarm types are loaded with no project filter, so each project sees the same set of
        // types with its own states.
        List<TraceWatchesAlarmType> alarmTypes = traceWatchesAlarmTypeService.list();
        List<TraceWatchesAlarmSwitch> switches = traceWatchesAlarmSwitchService.list(Wrappers.lambdaQuery(TraceWatchesAlarmSwitch.class)
                .eq(TraceWatchesAlarmSwitch::getProjectId, projectId));
        for (TraceWatchesAlarmType alarmType : alarmTypes) {
            // Each type defaults to on and is turned off if any switch row matches its ID. For
            // example, types 1, 2 and 3 with one row for type 2 give on, off, on.
            alarmType.setSwitchState(true);
            for (TraceWatchesAlarmSwitch aSwitch : switches) {
                if (alarmType.getId().equals(aSwitch.getTypeId())) {
                    alarmType.setSwitchState(false);
                }
            }
        }
        return R.ok().data(alarmTypes);
    }

    /**
     * Removing the old rows and inserting the new ones commit or roll back together, so a failed
     * insert leaves the earlier switches in place.
     */
    @Transactional(rollbackFor = Exception.class)
    @PostMapping(value = "save", name = "保存修改报警类型开关")
    public R save(@RequestBody RequestInfoDto<TraceWatchesAlarmType> dto) {
        try {
            // An empty list is rejected as an error rather than treated as "turn everything on".
            if (dto == null || dto.getProjectId() == null || dto.getList() == null || dto.getList().isEmpty()) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(dto.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<TraceWatchesAlarmType> list = dto.getList();
        List<TraceWatchesAlarmSwitch> switches = new ArrayList<>();
        for (TraceWatchesAlarmType traceWatchesAlarmType : list) {
            // Only types sent with the switch off produce a row, and types sent as on produce
            // nothing.
            if (!traceWatchesAlarmType.getSwitchState()) {
                switches.add(new TraceWatchesAlarmSwitch(null, traceWatchesAlarmType.getId(), dto.getProjectId()));
            }
        }
        // All of the project's rows are deleted before the insert, so any type not sent as off
        // ends up on. For example, old rows for types 2 and 3 plus a request with type 1 off and
        // type 2 on leave only a row for type 1.
        traceWatchesAlarmSwitchService.remove(Wrappers.lambdaQuery(TraceWatchesAlarmSwitch.class).eq(TraceWatchesAlarmSwitch::getProjectId, dto.getProjectId()));
        traceWatchesAlarmSwitchService.saveBatch(switches);
        return R.ok();
    }

}
