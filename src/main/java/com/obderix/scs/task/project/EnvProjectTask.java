/*
 * Four scheduled jobs build environmental statistics in two layers. envDataHourCount queries
 * EnvHistoryRecordService once per metric code in types for hourly averages per project and
 * device, and envDataDayCount takes daily averages from the hour-count service. envAlarmHourCount
 * and envAlarmDayCount do the same for alarm counts, using EnvAlarmService and the alarm
 * hour-count service. The two data jobs and the daily alarm job skip a period that already has
 * rows, while the hourly alarm job replaces that hour's rows on every run. The daily jobs are
 * scheduled just after midnight, after the hourly jobs at minute zero.
 */
package com.obderix.scs.task.project;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.obderix.scs.domain.StatEnvAlarmDayCount;
import com.obderix.scs.domain.StatEnvAlarmHourCount;
import com.obderix.scs.domain.StatEnvDataDayCount;
import com.obderix.scs.domain.StatEnvDataHourCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.service.EnvAlarmService;
import com.obderix.scs.service.EnvHistoryRecordService;
import com.obderix.scs.service.StatEnvAlarmDayCountService;
import com.obderix.scs.service.StatEnvAlarmHourCountService;
import com.obderix.scs.service.StatEnvDataDayCountService;
import com.obderix.scs.service.StatEnvDataHourCountService;
import com.obderix.scs.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class EnvProjectTask {

    private final StatEnvDataDayCountService statEnvDataDayCountService;
    private final StatEnvDataHourCountService statEnvDataHourCountService;
    private final StatEnvAlarmDayCountService statEnvAlarmDayCountService;
    private final StatEnvAlarmHourCountService statEnvAlarmHourCountService;
    private final EnvHistoryRecordService envHistoryRecordService;
    private final EnvAlarmService envAlarmService;
    /**
     * These are the metric codes the hourly data job loops over. Each code is passed to the
     * history query and saved as the row's type. The list is filled in the constructor, not where
     * it is declared.
     */
    private static final List<String> types = new ArrayList<>();

    public EnvProjectTask(StatEnvDataDayCountService statEnvDataDayCountService,
                          StatEnvDataHourCountService statEnvDataHourCountService,
                          EnvHistoryRecordService envHistoryRecordService,

                          StatEnvAlarmDayCountService statEnvAlarmDayCountService,
                          StatEnvAlarmHourCountService statEnvAlarmHourCountService,
                          EnvAlarmService envAlarmService) {
        this.statEnvDataDayCountService = statEnvDataDayCountService;
        this.statEnvDataHourCountService = statEnvDataHourCountService;
        this.envHistoryRecordService = envHistoryRecordService;


        types.add("pm25");
        types.add("pm10");
        types.add("tsp");
        types.add("tmp");
        types.add("rh");
        types.add("wd");
        types.add("wp");
        types.add("pa");
        types.add("zs");

        this.statEnvAlarmDayCountService = statEnvAlarmDayCountService;
        this.statEnvAlarmHourCountService = statEnvAlarmHourCountService;
        this.envAlarmService = envAlarmService;
    }

    /**
     * 环境每个小时各种数据求均值，只统计没被统计过的小时
     *
     */
    @Scheduled(cron = "10 0 * * * ?")//每小时0分10秒执行一次
    public void envDataHourCount(){
        System.out.println("************************");
        System.out.println("环境每个小时各种数据取平均值统计");
        Date date = DateUtils.getIntDate(10, -1);//上一个小时的时间
        int hour = Integer.parseInt(DateUtils.H.format(date));//记录几点
        // If any row already exists for this date string and hour, every metric is skipped, even
        // when only some metrics were saved before.
        int count = statEnvDataHourCountService.count(new LambdaQueryWrapper<StatEnvDataHourCount>().eq(StatEnvDataHourCount::getDate, DateUtils.YMD.format(date)).eq(StatEnvDataHourCount::getHour, hour));
        if(count > 0){//已经统计过
            return;
        }

        List<StatEnvDataHourCount> hourCounts = new ArrayList<>();
        // Each metric code gets its own query, and all results go into one list. The hour is
        // therefore saved by a single saveBatch, and an exception on any metric means none of them
        // is stored.
        for(String type : types) {
            List<NameCountDate> list = envHistoryRecordService.getEnvDataHourCount(type);
            for (NameCountDate countInfo : list) {
                StatEnvDataHourCount hourCount = new StatEnvDataHourCount();
                hourCount.setProjectId(Long.valueOf(countInfo.getName()));
                hourCount.setHour(hour);
                hourCount.setDate(date);
                // The device id comes from the result's type field here, because the loop variable
                // already fixes the metric. The day job instead reads the device from code and the
                // metric from type.
                hourCount.setDevid(countInfo.getType());
                // A null average is stored as 0, which cannot be told apart afterwards from a real
                // zero average.
                hourCount.setAvg(countInfo.getPoint() == null ? 0 : countInfo.getPoint().doubleValue());
                hourCount.setType(type);
                hourCounts.add(hourCount);
            }
        }

        statEnvDataHourCountService.saveBatch(hourCounts);
    }

    /**
     * 环境每天各种数据求均值
     *
     */
    @Scheduled(cron = "5 1 0 * * ?")//每天0点1分5秒执行一次
    public void envDataDayCount() {
        System.out.println("************************");
        System.out.println("环境每天各种数据取平均值统计");
        Date date = DateUtils.getIntDate(-1);//上一天的记录
        // One existing day row for yesterday's date string is enough to skip the whole day.
        int count = statEnvDataDayCountService.count(new LambdaQueryWrapper<StatEnvDataDayCount>().eq(StatEnvDataDayCount::getDate, DateUtils.YMD.format(date)));
        if(count > 0){
            return;
        }

        List<StatEnvDataDayCount> dataDayCounts = new ArrayList<>();
        // No date is passed, so the service picks the day, and the rows below are stamped with
        // yesterday. The 00:01:05 schedule comes after the 00:00:10 hourly data run.
        List<NameCountDate> list = statEnvDataHourCountService.getEnvDataDayCount();
        for (NameCountDate countInfo : list) {
            StatEnvDataDayCount dayCount = new StatEnvDataDayCount();
            dayCount.setProjectId(Long.valueOf(countInfo.getName()));
            dayCount.setDate(date);
            dayCount.setDevid(countInfo.getCode());
            // As in the hourly job, a null average becomes 0.
            dayCount.setAvg(countInfo.getPoint() == null ? 0 : countInfo.getPoint().doubleValue());
            dayCount.setType(countInfo.getType());
            dataDayCounts.add(dayCount);
        }
        statEnvDataDayCountService.saveBatch(dataDayCounts);
    }

    /**
     * 环境每个小时报警统计，先删除该小时已有的统计再重新保存
     *
     */
    @Scheduled(cron = "15 0 * * * ?")//每小时0分15秒执行一次
    public void envAlarmHourCount(){
        System.out.println("************************");
        System.out.println("环境每个小时报警统计");
        Date date = DateUtils.getIntDate(10, -1);//上一个小时的时间
        int hour = Integer.parseInt(DateUtils.H.format(date));//记录几点

        // Unlike the other jobs, this one has no already-counted check; the hour's rows are
        // rebuilt on each run.
        List<StatEnvAlarmHourCount> hourCounts = new ArrayList<>();
        // The list is fetched and converted before the delete below. An exception from the query,
        // or from Long.valueOf on a non-numeric name, therefore leaves the hour's existing rows in
        // place.
        List<NameCountDate> list = envAlarmService.getEnvAlarmHourCount();
        for (NameCountDate countInfo : list) {
            StatEnvAlarmHourCount hourCount = new StatEnvAlarmHourCount();
            hourCount.setProjectId(Long.valueOf(countInfo.getName()));
            hourCount.setHour(hour);
            hourCount.setDate(date);
            hourCount.setDevid(countInfo.getCode());
            hourCount.setType(countInfo.getType());
            hourCount.setCount(countInfo.getCount());
            hourCounts.add(hourCount);
        }

        // Every stored row for this date and hour is removed before the fresh list is inserted, so
        // a rerun replaces rows instead of duplicating them. If the new list is empty, the hour is
        // left with no rows.
        statEnvAlarmHourCountService.remove(new LambdaQueryWrapper<StatEnvAlarmHourCount>().eq(StatEnvAlarmHourCount::getDate, DateUtils.YMD.format(date)).eq(StatEnvAlarmHourCount::getHour, hour));
        statEnvAlarmHourCountService.saveBatch(hourCounts);
    }

    /**
     * 环境每天报警统计
     *
     */
    @Scheduled(cron = "15 1 0 * * ?")//每天0点1分15秒执行一次
    public void envAlarmDayCount() {
        System.out.println("************************");
        System.out.println("环境每天报警数据统计");
        Date date = DateUtils.getIntDate(-1);//上一天的记录
        // The day guard matches on the date string only.
        int count = statEnvAlarmDayCountService.count(new LambdaQueryWrapper<StatEnvAlarmDayCount>().eq(StatEnvAlarmDayCount::getDate, DateUtils.YMD.format(date)));
        if(count > 0){
            return;
        }

        // The service is called with no date given. The 00:01:15 schedule puts this after the
        // 00:00:15 hourly alarm run, whose rows for the previous day this job summarises.
        List<NameCountDate> list = statEnvAlarmHourCountService.getEnvAlarmDayCount();
        List<StatEnvAlarmDayCount> dataDayCounts = new ArrayList<>();
        for (NameCountDate countInfo : list) {
            StatEnvAlarmDayCount dayCount = new StatEnvAlarmDayCount();
            dayCount.setProjectId(Long.valueOf(countInfo.getName()));
            dayCount.setDate(date);
            dayCount.setDevid(countInfo.getCode());
            dayCount.setCount(countInfo.getCount());
            dayCount.setType(countInfo.getType());
            dataDayCounts.add(dayCount);
        }
        statEnvAlarmDayCountService.saveBatch(dataDayCounts);
    }
}
