/*
 * Two scheduled jobs turn unloading alarm data into stored statistics. Each hour,
 * engUnloadingAlarmHourCount asks EngUnloadingAlarmService for alarm counts per project and type,
 * and saves them as hour rows stamped with the previous hour. Shortly after midnight,
 * engUnloadingAlarmDayCount asks the hour-count service for yesterday's totals and saves them as
 * day rows. Both jobs first look for rows already stored for their period and stop if any exist,
 * so these jobs write each period at most once.
 */
package com.obderix.scs.task.project;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.obderix.scs.domain.StatEngUnloadingAlarmDayCount;
import com.obderix.scs.domain.StatEngUnloadingAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.service.EngUnloadingAlarmService;
import com.obderix.scs.service.StatEngUnloadingAlarmDayCountService;
import com.obderix.scs.service.StatEngUnloadingAlarmHourCountService;
import com.obderix.scs.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class EngUnloadingProjectTask {

    private final StatEngUnloadingAlarmDayCountService statEngUnloadingAlarmDayCountService;
    private final StatEngUnloadingAlarmHourCountService statEngUnloadingAlarmHourCountService;
    private final EngUnloadingAlarmService engUnloadingAlarmService;

    public EngUnloadingProjectTask(StatEngUnloadingAlarmDayCountService statEngUnloadingAlarmDayCountService,
                                   StatEngUnloadingAlarmHourCountService statEngUnloadingAlarmHourCountService,
                                   EngUnloadingAlarmService engUnloadingAlarmService) {
        this.statEngUnloadingAlarmDayCountService = statEngUnloadingAlarmDayCountService;
        this.statEngUnloadingAlarmHourCountService = statEngUnloadingAlarmHourCountService;
        this.engUnloadingAlarmService = engUnloadingAlarmService;
    }

    /**
     * 卸料每个小时报警统计，只统计没被统计过的小时
     *
     */
    @Scheduled(cron = "5 0 * * * ?")//每小时0分5秒执行一次
    public void engUnloadingAlarmHourCount(){
        System.out.println("************************");
        System.out.println("卸料每个小时报警统计");
        Date date = DateUtils.getIntDate(10, -1);//上一个小时的时间
        int hour = Integer.parseInt(DateUtils.H.format(date));//记录几点
        // The date is matched as the string from DateUtils.YMD, together with the int hour. Any
        // single matching row counts as already done, so a rerun or a second instance in the same
        // hour adds nothing.
        int count = statEngUnloadingAlarmHourCountService.count(new LambdaQueryWrapper<StatEngUnloadingAlarmHourCount>().eq(StatEngUnloadingAlarmHourCount::getDate, DateUtils.YMD.format(date)).eq(StatEngUnloadingAlarmHourCount::getHour, hour));
        if(count > 0){//已经统计过
            return;
        }

        // No time range is passed, so the service decides which alarms are counted; the date and
        // hour set below only label what it returns.
        List<NameCountDate> list = engUnloadingAlarmService.getStatHourCount();
        List<StatEngUnloadingAlarmHourCount> hourCounts = new ArrayList<>();
        for (NameCountDate countInfo : list) {
            StatEngUnloadingAlarmHourCount hourCount = new StatEngUnloadingAlarmHourCount();
            // The name field carries the project id as text. A non-numeric name throws
            // NumberFormatException, which ends the run before saveBatch, so nothing is stored for
            // that hour.
            hourCount.setProjectId(Long.parseLong(countInfo.getName()));
            // The full timestamp is stored, and the hour is also kept as an int because the guard
            // matches on date plus hour; following the previous-hour note, a run at 14:00:05 gives
            // hour 13.
            hourCount.setDate(date);
            hourCount.setHour(hour);
            hourCount.setCount(countInfo.getCount());
            hourCount.setType(Long.valueOf(countInfo.getType()));
            hourCounts.add(hourCount);
        }
        statEngUnloadingAlarmHourCountService.saveBatch(hourCounts);
    }

    /**
     * 卸料每天报警统计
     *
     */
    @Scheduled(cron = "0 1 0 * * ?")//每天0点1分执行一次
    public void engUnloadingAlarmDayCount() {
        System.out.println("************************");
        System.out.println("卸料每天报警统计");
        Date date = DateUtils.getIntDate(-1);//上一天的记录
        // This is the same guard as the hourly job, keyed on the date alone: one stored day row
        // for yesterday makes the whole run return.
        int count = statEngUnloadingAlarmDayCountService.count(new LambdaQueryWrapper<StatEngUnloadingAlarmDayCount>().eq(StatEngUnloadingAlarmDayCount::getDate, DateUtils.YMD.format(date)));
        if(count > 0){
            return;
        }
        // Yesterday's date is handed to the hour-count service. The 00:01:00 schedule comes after
        // the 00:00:05 hourly run, which stamps the last hour of the previous day.
        List<NameCountDate> list = statEngUnloadingAlarmHourCountService.getStatDayCount(date);
        List<StatEngUnloadingAlarmDayCount> dayCounts = new ArrayList<>();
        for (NameCountDate countInfo : list) {
            StatEngUnloadingAlarmDayCount dayCount = new StatEngUnloadingAlarmDayCount();
            dayCount.setProjectId(Long.parseLong(countInfo.getName()));
            dayCount.setDate(date);
            dayCount.setCount(countInfo.getCount());
            dayCount.setType(Long.valueOf(countInfo.getType()));
            dayCounts.add(dayCount);
        }
        statEngUnloadingAlarmDayCountService.saveBatch(dayCounts);
    }
}
