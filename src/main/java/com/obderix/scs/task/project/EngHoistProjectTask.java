/*
 * Builds hourly and daily statistics for the alarms served by EngHoistAlarmService.
 * engHoistAlarmHourCount runs at five seconds past each hour and turns the service's grouped
 * counts into rows tagged with project id, date, previous hour and type. engHoistAlarmDayCount
 * runs at 00:01 and sums yesterday's stored hourly rows into daily rows. It is also marked @Async,
 * so where async execution is enabled it runs off the scheduler thread. Both jobs return early
 * when rows for their period already exist.
 */
package com.obderix.scs.task.project;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.StatEngHoistAlarmDayCount;
import com.obderix.scs.domain.StatEngHoistAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.service.EngHoistAlarmService;
import com.obderix.scs.service.StatEngHoistAlarmDayCountService;
import com.obderix.scs.service.StatEngHoistAlarmHourCountService;
import com.obderix.scs.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 塔吊报警统计定时任务
 */
@Component
public class EngHoistProjectTask {

    private final StatEngHoistAlarmDayCountService statEngHoistAlarmDayCountService;
    private final StatEngHoistAlarmHourCountService statEngHoistAlarmHourCountService;
    private final EngHoistAlarmService engHoistAlarmService;

    /**
     * This is the only constructor, so Spring supplies the three services through it.
     */
    public EngHoistProjectTask(StatEngHoistAlarmDayCountService statEngHoistAlarmDayCountService, StatEngHoistAlarmHourCountService statEngHoistAlarmHourCountService, EngHoistAlarmService engHoistAlarmService) {
        this.statEngHoistAlarmDayCountService = statEngHoistAlarmDayCountService;
        this.statEngHoistAlarmHourCountService = statEngHoistAlarmHourCountService;
        this.engHoistAlarmService = engHoistAlarmService;
    }

    /**
     * 塔吊报警每小时数量统计
     * 每个小时0分5秒进行执行
     */
    @Scheduled(cron = "5 0 * * * ?")
    public void engHoistAlarmHourCount() {
        System.out.println("************************");
        System.out.println("塔吊每个小时报警统计");
        //获取一个小时前的日期时间
        Date date = DateUtils.getIntDate(10, -1);
        //获取小时
        int hour = Integer.parseInt(DateUtils.H.format(date));
        // Existing rows for this date and hour mean the slot is done, so a repeated run for the
        // same hour adds nothing.
        int count = statEngHoistAlarmHourCountService.count(Wrappers.<StatEngHoistAlarmHourCount>lambdaQuery()
                .eq(StatEngHoistAlarmHourCount::getDate, DateUtils.YMD.format(date))
                .eq(StatEngHoistAlarmHourCount::getHour, hour));
        if (count > 0) {
            return;
        }
        // No time range is passed, so the alarm service alone decides which period is counted;
        // date and hour only label the stored rows.
        List<NameCountDate> list = engHoistAlarmService.getStatHourCount();
        List<StatEngHoistAlarmHourCount> hourCounts = new ArrayList<>();
        for (NameCountDate nameCountDate : list) {
            StatEngHoistAlarmHourCount hourCount = new StatEngHoistAlarmHourCount();
            // The name field carries the project id as text; a non-numeric value throws
            // NumberFormatException, and nothing from this run is saved.
            hourCount.setProjectId(Long.parseLong(nameCountDate.getName()));
            hourCount.setDate(date);
            hourCount.setHour(hour);
            hourCount.setCount(nameCountDate.getCount());
            hourCount.setType(Long.valueOf(nameCountDate.getType()));
            hourCounts.add(hourCount);
        }
        // One batch insert after the loop; rows reach the database only if every entry parsed.
        statEngHoistAlarmHourCountService.saveBatch(hourCounts);
    }

    /**
     * 塔吊报警最近一天数量统计,
     * 每天0点1分进行执行
     */
    @Async
    @Scheduled(cron = "0 1 0 * * ?")
    public void engHoistAlarmDayCount() {
        System.out.println("************************");
        System.out.println("塔吊每天报警统计");
        // 获取一天的24点前一天的日期
        Date date = DateUtils.getIntDate(-1);
        // 查询数据库是否存在统计记录,有记录则不添加
        int count = statEngHoistAlarmDayCountService.count(Wrappers.<StatEngHoistAlarmDayCount>lambdaQuery()
                .eq(StatEngHoistAlarmDayCount::getDate, DateUtils.YMD.format(date)));
        if (count > 0) {
            return;
        }
        // Sums the stored hourly rows, so the daily total is only as complete as the hourly job.
        // The hourly run for yesterday's last hour is scheduled at 00:00:05, before this one.
        List<NameCountDate> list = statEngHoistAlarmHourCountService.getStatDayCount(date);
        List<StatEngHoistAlarmDayCount> dayCounts = new ArrayList<>();
        for (NameCountDate nameCountDate : list) {
            StatEngHoistAlarmDayCount dayCount = new StatEngHoistAlarmDayCount();
            dayCount.setProjectId(Long.parseLong(nameCountDate.getName()));
            dayCount.setDate(date);
            dayCount.setCount(nameCountDate.getCount());
            dayCount.setType(Long.valueOf(nameCountDate.getType()));
            dayCounts.add(dayCount);
        }
        statEngHoistAlarmDayCountService.saveBatch(dayCounts);
    }
}
