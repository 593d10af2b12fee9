/*
 * Serves environment history for one device in a project: a paged list of raw records, and chart
 * series of averaged values per hour of a day or per day of a date range. Each endpoint first
 * checks the required parameters and the caller's project permission through the user service, and
 * any CustomException becomes an error result. The chart endpoints build an axis from DateUtils,
 * fetch aggregated points from the hour or day statistics service, and fill a zero-initialised
 * series by matching each point's date string to an axis label. All four services are injected
 * through the constructor.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.EnvHistoryRecord;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.domain.vo.StatData;
import com.obderix.scs.domain.vo.StatNameCount;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EnvHistoryRecordService;
import com.obderix.scs.service.StatEnvDataDayCountService;
import com.obderix.scs.service.StatEnvDataHourCountService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "envHistoryRecord", name = "环境历史记录层")
public class EnvHistoryRecordController {


    /**
     * Queried in page with a MyBatis-Plus lambda wrapper over EnvHistoryRecord.
     */
    private final EnvHistoryRecordService envHistoryRecordService;

    /**
     * Used only for hasProjectPermission, whose CustomException each endpoint turns into R.Err.
     */
    private final SysUserService userService;

    private final StatEnvDataHourCountService statEnvDataHourCountService;

    private final StatEnvDataDayCountService statEnvDataDayCountService;

    public EnvHistoryRecordController(
                                      EnvHistoryRecordService envHistoryRecordService,
                                      SysUserService userService,
                                      StatEnvDataDayCountService statEnvDataDayCountService,
                                      StatEnvDataHourCountService statEnvDataHourCountService) {
        this.envHistoryRecordService = envHistoryRecordService;
        this.userService = userService;
        this.statEnvDataDayCountService = statEnvDataDayCountService;
        this.statEnvDataHourCountService = statEnvDataHourCountService;
    }

    /**
     * 分页查询
     */
    @GetMapping(value = "page", name = "分页查询对象")
    public R page(Integer pageNum, Integer pageSize, Long projectId, String devId, Long startTime, Long endTime) {
        try {
            // A null projectId or devId returns the INPUT_NULL_ERROR result before the permission
            // check runs.
            if (projectId == null||devId==null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Any missing or non-positive argument resets both values, so pageNum=3 with pageSize=0
        // becomes page 1 of size 5.
        if (null == (pageNum) || null == (pageSize) || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        Date startDate = null;
        Date endDate = null;
        // Times arrive as epoch milliseconds.
        if (startTime != null) {
            startDate = new Date(startTime);
        }
        if (endTime != null) {
            endDate = new Date(endTime);
        }

        LambdaQueryWrapper<EnvHistoryRecord> wrapper = Wrappers.<EnvHistoryRecord>lambdaQuery()
                .eq(EnvHistoryRecord::getProjectId, projectId)
                .eq(EnvHistoryRecord::getDevid, devId);
        // The time filter is applied only when both bounds are given, so a single bound is ignored
        // and every record for the device is paged.
        if (startDate != null && endDate != null) {
            wrapper.between(EnvHistoryRecord::getTimer, startDate, endDate);
        }
        wrapper.orderByDesc(EnvHistoryRecord::getId);
        // PageHelper binds the page to the next query on this thread, so list must follow
        // directly; its return value is unused because the rows fill page.
        Page<EnvHistoryRecord> page = PageMethod.startPage(pageNum, pageSize);
        envHistoryRecordService.list(wrapper);
        PageUtils<EnvHistoryRecord> pageUtils = new PageUtils<>(page);
        // An empty page yields R.no rather than an empty ok result.
        return pageUtils.getList().size() > 0 ? R.ok().data(pageUtils) : R.no();
    }


    /*** 获取日期对应的按小时环境统计图平均数据*/
    @GetMapping(value = "getEnvDataHourCountStat", name = "获取日期时间对应的环境统计图平均数据")
    public R getEnvDataHourCountStat(Long date, String devId, Long projectId,String type){
        try {
            try {
                // A CustomException from the field check or the permission check returns an error
                // result before any statistics are read.
                RequestParamUtils.hasEmptyField(projectId, devId, type);
                userService.hasProjectPermission(projectId);
            } catch (CustomException e) {
                return R.Err(e);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        Date dateTime;
        //判断传值了没
        if(date !=null){
            dateTime = new Date(date);
        }else{
            dateTime = new Date();
        }
        List<Integer> hours;
        List<String> hoursStr;
        // Days are compared as DateUtils.YMD strings, so any time on today's date selects
        // getHourTimes and other days use the 24-hour lists.
        if (DateUtils.YMD.format(new Date()).equals(DateUtils.YMD.format(dateTime))) {
            hours = DateUtils.getHourTimes();
            hoursStr = DateUtils.getHourStringTimes();
        } else {
            hours = DateUtils.get24HourTimesForInteger();
            hoursStr = DateUtils.get24HourTimesString();
        }
        List<Double> doubles = new ArrayList<>();
        List<NameCountDate> nameCountDates = statEnvDataHourCountService.getEnvDataHourCountStat(dateTime,projectId,devId,type);
        // Each axis hour starts at 0 and takes the point whose date equals the hour's Integer
        // string, so hour 9 matches "9" but not "09"; if several points match, the last one wins.
        for (int i = 0; i < hours.size(); i++) {
            doubles.add(0D);
            for (NameCountDate nameCountDate : nameCountDates) {
                if (hours.get(i).toString().equals(nameCountDate.getDate())) {
                    doubles.set(i, nameCountDate.getPoint());
                }
            }
        }
        // The result holds one series named by type, whose values line up by index with the
        // hoursStr labels.
        StatData<String, Double> statData = new StatData<>(hoursStr, Collections.singletonList(type), Collections.singletonList(new StatNameCount<>(type, doubles)));
        return R.ok().data(statData);
    }

    /**
     * 获取时间范围内按天的环境统计图平均数据
     */
    @GetMapping(value = "getEnvDataDayCountStat", name = "获取时间范围对应统计环境平均值数据")
    public R getEnvDataDayCountStat(Long startTime, Long endTime, String devId, Long projectId,String type) {
        try {
            RequestParamUtils.hasEmptyField(projectId, devId, type);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        Date startDate;
        Date endDate;
        if(startTime != null){
            startDate = new Date(startTime);
        }else{
            // Without startTime, the range starts at DateUtils.getIntDate(-7).
            startDate = DateUtils.getIntDate(-7);
        }
        if(endTime != null){
            endDate = new Date(endTime);
        }else{
            // Without endTime, the range ends now.
            endDate = new Date();
        }
        // Labels come from getDateTimes, and the loop below matches on exact string equality, so
        // the day service must return dates in the same format or every value stays 0.
        List<String> dateTimes = DateUtils.getDateTimes(startDate, endDate);
        List<Double> doubles = new ArrayList<>();
        List<NameCountDate> nameCountDates = statEnvDataDayCountService.getEnvDataDayCountStat(startDate, endDate,
                projectId,devId,type);
        for (int i = 0; i < dateTimes.size(); i++) {
            doubles.add(0D);
            for (NameCountDate nameCountDate : nameCountDates) {
                if (dateTimes.get(i).equals(nameCountDate.getDate())) {
                    doubles.set(i, nameCountDate.getPoint());
                }
            }
        }
        // As in the hourly chart, there is a single series named by type, aligned with dateTimes.
        StatData<String, Double> statData = new StatData<>(dateTimes, Collections.singletonList(type), Collections.singletonList(new StatNameCount<>(type, doubles)));
        return R.ok().data(statData);
    }
}
