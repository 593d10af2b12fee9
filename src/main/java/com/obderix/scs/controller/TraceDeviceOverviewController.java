/*
 * Serves two project-scoped statistics endpoints under traceDeviceOverview that turn daily
 * per-type counts, one for online trace devices and one for trace device alarms, into chart-ready
 * series. Each method checks the project id and the caller's permission, builds the date strings
 * from fourteen days back up to now, then lines up the service's records of type "1" and "2"
 * against those dates, putting zero where a day has no record. The result is a StatData with the
 * dates as keys, the two type labels, and one count list per type.
 */
package com.obderix.scs.controller;

import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.domain.vo.StatData;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.StatTraceAlarmDayCountService;
import com.obderix.scs.service.StatTraceOnlineDayCountService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 定位设备层-总览
 * </p>
 *
 */
@RestController
@RequestMapping(value = "traceDeviceOverview",name = "定位设备层-总览")
public class TraceDeviceOverviewController {

    /**
     * Injected through the constructor; userService is used only for the project permission check.
     */
    private final SysUserService userService;
    private final StatTraceOnlineDayCountService statTraceOnlineDayCountService;
    private final StatTraceAlarmDayCountService statTraceAlarmDayCountService;

    public TraceDeviceOverviewController(SysUserService userService, StatTraceOnlineDayCountService statTraceOnlineDayCountService, StatTraceAlarmDayCountService statTraceAlarmDayCountService) {
        this.userService = userService;
        this.statTraceOnlineDayCountService = statTraceOnlineDayCountService;
        this.statTraceAlarmDayCountService = statTraceAlarmDayCountService;
    }

    /**
     * 功能描述: 获取近14天在线设备统计
     *
     * @param projectId 项目id
     * @return: R<StatData < 日期, 类型"1"/"2"的数量 >>
     */
    @GetMapping(value = "get14DayOnlineCount",name = "获取近14天在线设备统计")
    public R get14DayOnlineCount(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // Any CustomException from the permission check is caught below and returned through
            // R.Err, so no statistics are queried in that case.
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        // These date strings form the chart's x axis; a record is counted only if its date equals
        // one of them exactly, since matching below uses String equals.
        List<String> dateTimes = DateUtils.getDateTimes(DateUtils.getIntDate(-14),new Date());
        // The service receives only the project id, so any record whose date is not in dateTimes
        // finds no index and is ignored.
        List<NameCountDate> list = statTraceOnlineDayCountService.get14DayOnlineCount(projectId);

        // Records are split by type; any type other than "1" or "2" is dropped.
        List<String> types = Arrays.asList("1","2");
        List<NameCountDate> collect1 = list.stream().filter(o1 -> "1".equals(o1.getType())).collect(Collectors.toList());
        List<NameCountDate> collect2 = list.stream().filter(o1 -> "2".equals(o1.getType())).collect(Collectors.toList());
        List<Integer> count1 = new ArrayList<>();
        List<Integer> count2 = new ArrayList<>();

        // For each date index a zero is appended first and then replaced by the count of a
        // matching record, so both lists hold exactly one entry per date; if two records of one
        // type share a date, the later one wins. Example: with collect1 holding one record whose
        // date equals dateTimes.get(2) and count 5, count1 becomes [0, 0, 5, 0, ...].
        for (int i = 0; i < dateTimes.size(); i++) {
            count1.add(0);
            for (NameCountDate nameCountDate : collect1) {
                if (dateTimes.get(i).equals(nameCountDate.getDate())) {
                    count1.set(i, nameCountDate.getCount());
                }
            }
            count2.add(0);
            for (NameCountDate nameCountDate : collect2) {
                if (dateTimes.get(i).equals(nameCountDate.getDate())) {
                    count2.set(i, nameCountDate.getCount());
                }
            }
        }

        // Series are added under the type labels in the same order as the types list, so get(0)
        // pairs with count1 and get(1) with count2.
        StatData<String, Integer> statData = new StatData<>();
        statData.setKey(dateTimes);
        statData.setType(types);
        statData.addData(statData.getType().get(0),count1);
        statData.addData(statData.getType().get(1),count2);

        return R.ok().data(statData);
    }


    /**
     * 功能描述: 获得近14天设备报警统计
     *
     * @param projectId 项目id
     * @return: R<StatData < 日期, 类型"1"/"2"的数量 >>
     */
    @GetMapping(value = "get14DayAlarmCount",name = "获取近14天设备报警统计")
    public R get14DayAlarmCount(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        // Alarm records are aligned to dates exactly as in get14DayOnlineCount: zero-filled per
        // date, type "1" into count1, type "2" into count2, with the last matching record winning.
        List<String> dateTimes = DateUtils.getDateTimes(DateUtils.getIntDate(-14),new Date());
        List<NameCountDate> list = statTraceAlarmDayCountService.get14DayAlarmCount(projectId);

        List<String> types = Arrays.asList("1","2");
        List<NameCountDate> collect1 = list.stream().filter(o1 -> "1".equals(o1.getType())).collect(Collectors.toList());
        List<NameCountDate> collect2 = list.stream().filter(o1 -> "2".equals(o1.getType())).collect(Collectors.toList());
        List<Integer> count1 = new ArrayList<>();
        List<Integer> count2 = new ArrayList<>();

        for (int i = 0; i < dateTimes.size(); i++) {
            count1.add(0);
            for (NameCountDate nameCountDate : collect1) {
                if (dateTimes.get(i).equals(nameCountDate.getDate())) {
                    count1.set(i, nameCountDate.getCount());
                }
            }
            count2.add(0);
            for (NameCountDate nameCountDate : collect2) {
                if (dateTimes.get(i).equals(nameCountDate.getDate())) {
                    count2.set(i, nameCountDate.getCount());
                }
            }
        }

        StatData<String, Integer> statData = new StatData<>();
        statData.setKey(dateTimes);
        statData.setType(types);
        statData.addData(statData.getType().get(0),count1);
        statData.addData(statData.getType().get(1),count2);

        return R.ok().data(statData);
    }

}
