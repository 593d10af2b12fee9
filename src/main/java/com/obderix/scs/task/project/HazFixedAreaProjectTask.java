/*
 * Scheduled jobs turn fixed-area hazard alarms into hourly and daily count rows. The hourly job
 * takes counts per project and type from HazFixedAlarmService and stamps them with the previous
 * hour's date and hour. The midnight job gets yesterday's totals from the hour-count service and
 * stores them as day rows. Each job first checks whether its period already has rows and stops if
 * it does.
 */
package com.obderix.scs.task.project;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.obderix.scs.domain.StatHazFixedAlarmDayCount;
import com.obderix.scs.domain.StatHazFixedAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.service.HazFixedAlarmService;
import com.obderix.scs.service.StatHazFixedAlarmDayCountService;
import com.obderix.scs.service.StatHazFixedAlarmHourCountService;
import com.obderix.scs.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class HazFixedAreaProjectTask {

    /**
     * The services are field-injected, so they stay null if the class is built with new outside
     * Spring.
     */
    @Autowired
    private StatHazFixedAlarmDayCountService statHazFixedAlarmDayCountService;
    @Autowired
    private StatHazFixedAlarmHourCountService statHazFixedAlarmHourCountService;
    @Autowired
    private HazFixedAlarmService hazFixedAlarmService;

    /**
     * 固定区域每个小时报警统计，只统计没被统计过的小时
     *
     */
    @Scheduled(cron = "5 0 * * * ?")//每小时0分5秒执行一次
    public void hazFixedAlarmHourCount(){
        System.out.println("************************");
        System.out.println("固定区域每个小时报警统计");
        Date date = DateUtils.getIntDate(10, -1);//上一个小时的时间
        int hour = Integer.parseInt(DateUtils.H.format(date));//记录几点
        // Only the presence of rows matters, not their number. If an earlier run saved only some
        // projects for this hour, the missing ones are not added later.
        int count = statHazFixedAlarmHourCountService.count(new LambdaQueryWrapper<StatHazFixedAlarmHourCount>().eq(StatHazFixedAlarmHourCount::getDate, DateUtils.YMD.format(date)).eq(StatHazFixedAlarmHourCount::getHour, hour));
        if(count > 0){//已经统计过
            return;
        }

        // No time range is passed, so the date and hour below only label the service's result.
        List<NameCountDate> list = hazFixedAlarmService.getStatHourCount();
        List<StatHazFixedAlarmHourCount> hourCounts = new ArrayList<>();
        for (NameCountDate countInfo : list) {
            StatHazFixedAlarmHourCount hourCount = new StatHazFixedAlarmHourCount();
            // The name text must parse as a long. Otherwise the exception stops the run before
            // anything is saved.
            hourCount.setProjectId(Long.parseLong(countInfo.getName()));
            hourCount.setDate(date);
            hourCount.setHour(hour);
            hourCount.setCount(countInfo.getCount());
            // The type value is converted to Long; a value that cannot be converted also ends the
            // run before saveBatch.
            hourCount.setType(Long.valueOf(countInfo.getType()));
            hourCounts.add(hourCount);
        }
        statHazFixedAlarmHourCountService.saveBatch(hourCounts);
    }

    /**
     * 固定区域每天报警统计
     *
     */
    @Scheduled(cron = "0 1 0 * * ?")//每天0点1分执行一次
    public void hazFixedAlarmDayCount() {
        System.out.println("************************");
        System.out.println("固定区域每天报警统计");
        Date date = DateUtils.getIntDate(-1);//上一天的记录
        // One stored row for yesterday's date string skips the whole day.
        int count = statHazFixedAlarmDayCountService.count(new LambdaQueryWrapper<StatHazFixedAlarmDayCount>().eq(StatHazFixedAlarmDayCount::getDate, DateUtils.YMD.format(date)));
        if(count > 0){
            return;
        }
        // The 00:01:00 schedule follows the 00:00:05 hourly run, which writes the last hour of the
        // previous day that this total depends on.
        List<NameCountDate> list = statHazFixedAlarmHourCountService.getStatDayCount(date);
        List<StatHazFixedAlarmDayCount> dayCounts = new ArrayList<>();
        for (NameCountDate countInfo : list) {
            StatHazFixedAlarmDayCount dayCount = new StatHazFixedAlarmDayCount();
            dayCount.setProjectId(Long.parseLong(countInfo.getName()));
            dayCount.setDate(date);
            dayCount.setCount(countInfo.getCount());
            dayCount.setType(Long.valueOf(countInfo.getType()));
            dayCounts.add(dayCount);
        }
        statHazFixedAlarmDayCountService.saveBatch(dayCounts);
    }
}
