/*
 * Serves alarm counters for the mini program. An integer device type from 1 to 10 selects, through
 * three parallel maps filled in the constructor, an alarm table, the column holding that table's
 * alarm timestamp, and a per-day statistics table. Each endpoint first checks that its parameters
 * are present and that the caller has permission on the project, and returns a thrown
 * CustomException as an error result. It then passes the resolved names to GeneralService counting
 * queries. The maps are only read after construction.
 */
package com.obderix.scs.controller;

import com.obderix.scs.domain.vo.AlarmCountVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.service.GeneralService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.HashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 微信小程序-报警
 */
@RestController
@RequestMapping(value = "weChatAlarm", name = "微信小程序-报警")
public class WeChatAlarmController {

    private final SysUserService userService;
    private final GeneralService generalService;
    /**
     * Maps device type to alarm table name. The same type keys index alarmTimeMap and statDayMap,
     * so a new device type needs an entry in all three maps.
     */
    private final Map<Integer, String> tableMap = new HashMap<>();
    /**
     * Maps type to the timestamp column of the matching alarm table, since the tables name it
     * differently: for example, type 4 uses hoist_time and types 5 and 7 use timer.
     */
    private final Map<Integer, String> alarmTimeMap;
    /**
     * Maps type to the table of daily alarm totals that the seven-day count reads.
     */
    private final Map<Integer, String> statDayMap;

    public WeChatAlarmController(GeneralService generalService, SysUserService userService) {
        this.tableMap.put(1, "ai_alarm");
        this.tableMap.put(2, "trace_watches_alarm_history");
        this.tableMap.put(3, "trace_helmet_alarm_history");
        this.tableMap.put(4, "eng_hoist_alarm");
        this.tableMap.put(5, "eng_unloading_alarm");
        this.tableMap.put(6, "eng_tower_alarm");
        this.tableMap.put(7, "env_alarm");
        this.tableMap.put(8, "haz_fixed_alarm");
        this.tableMap.put(9, "eng_vehicle_alarm_history");
        this.tableMap.put(10, "safety_body_camera_alarm_history");
        alarmTimeMap = new HashMap<>();
        this.alarmTimeMap.put(1, "alarm_time");
        this.alarmTimeMap.put(2, "alarm_time");
        this.alarmTimeMap.put(3, "alarm_time");
        this.alarmTimeMap.put(4, "hoist_time");
        this.alarmTimeMap.put(5, "timer");
        this.alarmTimeMap.put(6, "crane_time");
        this.alarmTimeMap.put(7, "timer");
        this.alarmTimeMap.put(8, "time");
        this.alarmTimeMap.put(9, "alarm_time");
        this.alarmTimeMap.put(10, "alarm_time");
        statDayMap = new HashMap<>();
        statDayMap.put(1, "stat_ai_alarm_day_count");
        statDayMap.put(2, "stat_trace_watches_alarm_day_count");
        statDayMap.put(3, "stat_trace_helmet_alarm_day_count");
        statDayMap.put(4, "stat_eng_hoist_alarm_day_count");
        statDayMap.put(5, "stat_eng_unloading_alarm_day_count");
        statDayMap.put(6, "stat_eng_tower_alarm_day_count");
        statDayMap.put(7, "stat_env_alarm_day_count");
        statDayMap.put(8, "stat_haz_fixed_alarm_day_count");
        statDayMap.put(9, "stat_eng_vehicle_alarm_day_count");
        statDayMap.put(10, "stat_safety_body_camera_alarm_day_count");

        this.generalService = generalService;
        this.userService = userService;
    }

    @GetMapping(value = "getAlarmCount", name = "通过项目id和设备类型获取小程序显示报警的 新增、未处理、全部数量")
    public R getAlarmCount(Long projectId, Integer type) {
        try {
            // Validation and the permission check both signal failure by throwing CustomException,
            // which becomes an error response before any query runs.
            RequestParamUtils.hasEmptyField(projectId, type);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        // Only types 1 to 10 are mapped; for any other type both names come back null and are
        // still passed to the service.
        String table = tableMap.get(type);
        String time = alarmTimeMap.get(type);
        // The day count, untreated count and total count are passed in that order to the
        // three-argument AlarmCountVo constructor.
        Integer dayAlarm = generalService.getDayAlarmCount(projectId, table, time);
        Integer untreatedAlarm = generalService.getUntreatedAlarmCount(projectId, table);
        Integer all = generalService.getAlarmCount(projectId, table);
        return R.ok().data(new AlarmCountVo(dayAlarm, untreatedAlarm, all));
    }

    @GetMapping(value = "getAlarmCountByDayOrWeek", name = "通过项目id和设备类型获取小程序设备的今日报警进七天报警")
    public R getAlarmCountByDayOrWeek(Long projectId, Integer type) {
        try {
            RequestParamUtils.hasEmptyField(projectId, type);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        String table = tableMap.get(type);
        String time = alarmTimeMap.get(type);
        // The seven-day figure reads the daily statistics table rather than the raw alarm table,
        // so that call takes no time column.
        String statTable = statDayMap.get(type);
        Integer dayAlarm = generalService.getDayAlarmCount(projectId, table, time);
        Integer weekAlarm = generalService.getWeekAlarmCount(projectId, statTable);
        // A null week count is reported as 0 so the client receives a number; the day count is
        // passed on exactly as returned.
        if (weekAlarm == null) {
            weekAlarm = 0;
        }
        return R.ok().data(new AlarmCountVo(dayAlarm, weekAlarm));
    }

    @GetMapping(value = "getAllUntreatedAlarmCount", name = "通过项目id获取主菜单未读告警消息")
    public R getAllUntreatedAlarmCount(Long projectId) {
        try {
            RequestParamUtils.hasEmptyField(projectId);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        // Builds the main-menu badges by summing day counts into groups: ai is types 1 and 10,
        // person is 2 and 3, and equipment is 4, 5 and 6, while env (7), fixed (8) and vehicle (9)
        // stand alone. For example, day counts 3 and 2 for types 1 and 10 give ai = 5.
        Map<String, Integer> map = new HashMap<>();
        String table = tableMap.get(1);
        String time = alarmTimeMap.get(1);
        Integer ai = generalService.getDayAlarmCount(projectId, table, time);

        table = tableMap.get(10);
        time = alarmTimeMap.get(10);
        Integer badyCamera = generalService.getDayAlarmCount(projectId, table, time);
        // Adding unboxes both Integers, so each summed day count must be non-null at this point.
        map.put("ai", ai + badyCamera);

        table = tableMap.get(2);
        time = alarmTimeMap.get(2);
        Integer watches = generalService.getDayAlarmCount(projectId, table, time);

        table = tableMap.get(3);
        time = alarmTimeMap.get(3);
        Integer helmet = generalService.getDayAlarmCount(projectId, table, time);
        map.put("person", watches + helmet);

        table = tableMap.get(4);
        time = alarmTimeMap.get(4);
        Integer hoist = generalService.getDayAlarmCount(projectId, table, time);

        table = tableMap.get(5);
        time = alarmTimeMap.get(5);
        Integer unloading = generalService.getDayAlarmCount(projectId, table, time);

        table = tableMap.get(6);
        time = alarmTimeMap.get(6);
        Integer tower = generalService.getDayAlarmCount(projectId, table, time);

        map.put("equipment", hoist + unloading + tower);
        table = tableMap.get(7);
        time = alarmTimeMap.get(7);
        Integer env = generalService.getDayAlarmCount(projectId, table, time);
        map.put("env", env);

        table = tableMap.get(8);
        time = alarmTimeMap.get(8);
        Integer fixed = generalService.getDayAlarmCount(projectId, table, time);
        map.put("fixed", fixed);

        table = tableMap.get(9);
        time = alarmTimeMap.get(9);
        Integer vehicle = generalService.getDayAlarmCount(projectId, table, time);
        map.put("vehicle", vehicle);

        return R.ok().data(map);
    }


}
