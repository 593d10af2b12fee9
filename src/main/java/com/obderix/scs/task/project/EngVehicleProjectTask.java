/*
 * Two scheduled jobs roll vehicle alarm counts up into per-project stat tables. The hourly job
 * takes counts from the alarm history service and stores one row per result entry for the previous
 * hour. The daily job builds the previous day's rows from counts read through the hourly stat
 * service. Each job first checks whether its period already has rows and stops if so, so a rerun
 * adds nothing. The daily run at 00:01 comes after the hourly run at 00:00:05, which writes the
 * last hour of the previous day.
 */
package com.obderix.scs.task.project;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.obderix.scs.domain.StatEngVehicleAlarmDayCount;
import com.obderix.scs.domain.StatEngVehicleAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.service.EngVehicleAlarmHistoryService;
import com.obderix.scs.service.StatEngVehicleAlarmDayCountService;
import com.obderix.scs.service.StatEngVehicleAlarmHourCountService;
import com.obderix.scs.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class EngVehicleProjectTask {

    @Autowired
    private StatEngVehicleAlarmDayCountService statEngVehicleAlarmDayCountService;
    @Autowired
    private StatEngVehicleAlarmHourCountService statEngVehicleAlarmHourCountService;
    @Autowired
    private EngVehicleAlarmHistoryService engVehicleAlarmService;

    /**
     * 车辆每个小时报警统计，只统计没被统计过的小时
     *
     */
    @Scheduled(cron = "5 0 * * * ?")//每小时0分5秒执行一次
    public void engVehicleAlarmHourCount(){
        System.out.println("************************");
        System.out.println("车辆每个小时报警统计");
        Date date = DateUtils.getIntDate(10, -1);//上一个小时的时间
        // Hour of the target time; for a run at 14:00:05 the previous-hour date gives 13, and
        // together with the day it keys the slot.
        int hour = Integer.parseInt(DateUtils.H.format(date));//记录几点
        // Any row for this day and hour marks the slot as already counted; the day is matched as
        // its YMD-formatted string.
        int count = statEngVehicleAlarmHourCountService.count(new LambdaQueryWrapper<StatEngVehicleAlarmHourCount>().eq(StatEngVehicleAlarmHourCount::getDate, DateUtils.YMD.format(date)).eq(StatEngVehicleAlarmHourCount::getHour, hour));
        if(count > 0){//已经统计过
            return;
        }

        List<NameCountDate> list = engVehicleAlarmService.getStatHourCount();
        List<StatEngVehicleAlarmHourCount> hourCounts = new ArrayList<>();
        for (NameCountDate countInfo : list) {
            StatEngVehicleAlarmHourCount hourCount = new StatEngVehicleAlarmHourCount();
            // The entry name holds the project id; a non-numeric name throws
            // NumberFormatException, and the job stops before saveBatch, so nothing is stored for
            // that hour.
            hourCount.setProjectId(Long.parseLong(countInfo.getName()));
            hourCount.setDate(date);
            hourCount.setHour(hour);
            hourCount.setCount(countInfo.getCount());
            hourCount.setType(Long.valueOf(countInfo.getType()));
            hourCounts.add(hourCount);
        }
        // All rows for the hour are saved together in one batch after the loop.
        statEngVehicleAlarmHourCountService.saveBatch(hourCounts);
    }

    /**
     * 车辆每天报警统计
     *
     */
    @Scheduled(cron = "0 1 0 * * ?")//每天0点1分执行一次
    public void engTowerAlarmDayCount() {
        System.out.println("************************");
        System.out.println("车辆每天报警统计");
        Date date = DateUtils.getIntDate(-1);//上一天的记录
        // Rows for yesterday's date mean the day is done; as with the hourly job, the date is
        // compared as a YMD string.
        int count = statEngVehicleAlarmDayCountService.count(new LambdaQueryWrapper<StatEngVehicleAlarmDayCount>().eq(StatEngVehicleAlarmDayCount::getDate, DateUtils.YMD.format(date)));
        if(count > 0){
            return;
        }
        // Day counts come through the hourly stat service rather than the raw alarm history, so
        // they reflect what the hourly job stored.
        List<NameCountDate> list = statEngVehicleAlarmHourCountService.getStatDayCount(date);
        List<StatEngVehicleAlarmDayCount> dayCounts = new ArrayList<>();
        for (NameCountDate countInfo : list) {
            StatEngVehicleAlarmDayCount dayCount = new StatEngVehicleAlarmDayCount();
            dayCount.setProjectId(Long.parseLong(countInfo.getName()));
            dayCount.setDate(date);
            dayCount.setCount(countInfo.getCount());
            dayCount.setType(Long.valueOf(countInfo.getType()));
            dayCounts.add(dayCount);
        }
        statEngVehicleAlarmDayCountService.saveBatch(dayCounts);
    }
}
