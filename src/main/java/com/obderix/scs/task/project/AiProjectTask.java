/*
 * Builds hourly and daily AI alarm statistics. aiAlarmHourCount runs at five seconds past each
 * hour, reads counts grouped by name and alarm type from the alarm service, and stores them
 * labelled with the previous hour. aiAlarmDayCount runs at 00:01 and rolls the stored hourly rows
 * for yesterday up into daily rows. The daily figures therefore depend on the hourly job having
 * written its rows first. Each job skips its run when rows for its date, and hour, already exist.
 */
package com.obderix.scs.task.project;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.StatAiAlarmDayCount;
import com.obderix.scs.domain.StatAiAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.service.AiAlarmService;
import com.obderix.scs.service.StatAiAlarmDayCountService;
import com.obderix.scs.service.StatAiAlarmHourCountService;
import com.obderix.scs.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * AI相关统计任务
 */
@Component
public class AiProjectTask {

    private final StatAiAlarmDayCountService statAiAlarmDayCountService;
    private final StatAiAlarmHourCountService statAiAlarmHourCountService;
    private final AiAlarmService aiAlarmService;

    /**
     * This is the only constructor, so Spring injects the three services through it.
     */
    public AiProjectTask(StatAiAlarmDayCountService statAiAlarmDayCountService, StatAiAlarmHourCountService statAiAlarmHourCountService, AiAlarmService aiAlarmService) {
        this.statAiAlarmDayCountService = statAiAlarmDayCountService;
        this.statAiAlarmHourCountService = statAiAlarmHourCountService;
        this.aiAlarmService = aiAlarmService;
    }

    /**
     * AI报警每小时数量统计
     * 每个小时0分5秒进行执行
     */
    @Scheduled(cron = "5 0 * * * ?")
    public void aiAlarmHourCount() {
        System.out.println("************************");
        System.out.println("AI每个小时报警统计");
        //获取一个小时前的日期时间
        Date date = DateUtils.getIntDate(10, -1);
        //获取小时
        int hour = Integer.parseInt(DateUtils.H.format(date));
        //查询数据库是否存在统计记录,有记录则不添加
        int count = statAiAlarmHourCountService.count(Wrappers.<StatAiAlarmHourCount>lambdaQuery()
                .eq(StatAiAlarmHourCount::getDate, DateUtils.YMD.format(date))
                .eq(StatAiAlarmHourCount::getHour, hour));
        if (count > 0) {
            return;
        }
        // The query takes no time arguments, so which hour it counts is decided inside the alarm
        // service; date and hour here only label the rows.
        List<NameCountDate> list = aiAlarmService.getStatHourCount();
        List<StatAiAlarmHourCount> hourCounts = new ArrayList<>();
        for (NameCountDate nameCountDate : list) {
            // The name text must parse as a Long, or NumberFormatException ends the run before
            // saveBatch and none of this hour's rows are stored.
            StatAiAlarmHourCount hourCount = new StatAiAlarmHourCount(Long.valueOf(nameCountDate.getName()), date, hour);
            hourCount.setCount(nameCountDate.getCount());
            hourCount.setAlarmTypeId(Long.valueOf(nameCountDate.getType()));
            hourCounts.add(hourCount);
        }
        statAiAlarmHourCountService.saveBatch(hourCounts);
    }

    /**
     * AI报警每日数量统计
     * 每天0点1分进行执行
     */
    @Scheduled(cron = "0 1 0 * * ?")
    public void aiAlarmDayCount() {
        System.out.println("************************");
        System.out.println("AI每天报警统计");
        //获取一天的24点前一天的日期
        Date date = DateUtils.getIntDate(-1);
        //查询数据库是否存在统计记录,有记录则不添加
        int count = statAiAlarmDayCountService.count(Wrappers.<StatAiAlarmDayCount>lambdaQuery()
                .eq(StatAiAlarmDayCount::getDate, DateUtils.YMD.format(date)));
        if (count > 0) {
            return;
        }
        // Totals come from stored hourly rows, not raw alarms, so an hour the hourly job missed is
        // absent here. The hourly run that writes yesterday's hour 23 is scheduled at 00:00:05,
        // ahead of this one.
        List<NameCountDate> list = statAiAlarmHourCountService.getStatDayCount(date);
        List<StatAiAlarmDayCount> dayCounts = new ArrayList<>();
        for (NameCountDate nameCountDate : list) {
            StatAiAlarmDayCount dayCount = new StatAiAlarmDayCount(Long.valueOf(nameCountDate.getName()), date);
            dayCount.setCount(nameCountDate.getCount());
            dayCount.setAlarmTypeId(Long.valueOf(nameCountDate.getType()));
            dayCounts.add(dayCount);
        }
        // A type or name that fails to parse above stops the loop, and nothing for the day is
        // saved.
        statAiAlarmDayCountService.saveBatch(dayCounts);

    }
}
