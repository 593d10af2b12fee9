/*
 * Keeps body camera alarm statistics and polls for file lists. One job runs at second 6 past each
 * hour and writes per-project, per-type alarm counts for one hour. A daily job at 00:01:01 writes
 * per-project, per-type counts for one day, taken from the hourly statistics service, so it
 * depends on hourly rows already saved. A third job runs every five minutes and only delegates to
 * the file history service. Each counting job skips a period that already has any stored row,
 * builds every row in memory, and then saves them in one batch.
 */
package com.obderix.scs.task.project;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.StatSafetyBodyCameraAlarmDayCount;
import com.obderix.scs.domain.StatSafetyBodyCameraAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.service.SafetyBodyCameraAlarmHistoryService;
import com.obderix.scs.service.SafetyBodyCameraFileHistoryService;
import com.obderix.scs.service.StatSafetyBodyCameraAlarmDayCountService;
import com.obderix.scs.service.StatSafetyBodyCameraAlarmHourCountService;
import com.obderix.scs.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class SafetyBodyCameraProjectTask {

    private final StatSafetyBodyCameraAlarmDayCountService statSafetyBodyCameraAlarmDayCountService;
    private final StatSafetyBodyCameraAlarmHourCountService statSafetyBodyCameraAlarmHourCountService;
    private final SafetyBodyCameraAlarmHistoryService safetyBodyCameraAlarmService;
    private final SafetyBodyCameraFileHistoryService safetyBodyCameraFileHistoryService;

    /**
     * Spring supplies all four services when it creates the component, and the final fields are
     * set only here.
     */
    public SafetyBodyCameraProjectTask(StatSafetyBodyCameraAlarmDayCountService statSafetyBodyCameraAlarmDayCountService, StatSafetyBodyCameraAlarmHourCountService statSafetyBodyCameraAlarmHourCountService, SafetyBodyCameraAlarmHistoryService safetyBodyCameraAlarmService, SafetyBodyCameraFileHistoryService safetyBodyCameraFileHistoryService) {
        this.statSafetyBodyCameraAlarmDayCountService = statSafetyBodyCameraAlarmDayCountService;
        this.statSafetyBodyCameraAlarmHourCountService = statSafetyBodyCameraAlarmHourCountService;
        this.safetyBodyCameraAlarmService = safetyBodyCameraAlarmService;
        this.safetyBodyCameraFileHistoryService = safetyBodyCameraFileHistoryService;
    }


    /**
     * @Description: 每个小时统计一次执法记录仪每个小时报警数量
     */
    @Scheduled(cron = "6 0 * * * ?")
    public void safetyBodyCameraAlarmHourCount() {
        // These markers print on every run, including runs that then stop at the existence check.
        System.out.println("************************");
        System.out.println("执法记录仪每个小时报警统计");

        //查询上一个小时是否已统计；如果没生成则继续统计
        Date date = DateUtils.getIntDate(10, -1);
        // The hour is read from the same date that is stored on each row, so the check, the hour
        // field and the saved date all refer to one moment.
        int hour = Integer.parseInt(DateUtils.H.format(date));
        // The check matches the day formatted with DateUtils.YMD together with the hour. One row
        // for that pair, of any project or type, skips the run.
        int count = statSafetyBodyCameraAlarmHourCountService.count(Wrappers.<StatSafetyBodyCameraAlarmHourCount>lambdaQuery()
                .eq(StatSafetyBodyCameraAlarmHourCount::getDate, DateUtils.YMD.format(date))
                .eq(StatSafetyBodyCameraAlarmHourCount::getHour, hour));
        if (count > 0) {
            return;
        }

        // getStatHourCount takes no time argument, so the period it counts is set inside that
        // service and not by the date computed above.
        List<NameCountDate> list = safetyBodyCameraAlarmService.getStatHourCount();
        List<StatSafetyBodyCameraAlarmHourCount> hourCounts = new ArrayList<>();
        for (NameCountDate nameCountDate : list) {
            StatSafetyBodyCameraAlarmHourCount hourCount = new StatSafetyBodyCameraAlarmHourCount();
            // Each name must parse as a long project id. A non-numeric name throws
            // NumberFormatException, which ends the run before saveBatch, so no row for that hour
            // is stored.
            hourCount.setProjectId(Long.parseLong(nameCountDate.getName()));
            hourCount.setDate(date);
            hourCount.setHour(hour);
            hourCount.setCount(nameCountDate.getCount());

            hourCount.setType(Long.valueOf(nameCountDate.getType()));
            hourCounts.add(hourCount);
        }
        statSafetyBodyCameraAlarmHourCountService.saveBatch(hourCounts);
    }


    /**
     * @Description 每天统计一次执法记录仪每天报警数量
     */
    @Scheduled(cron = "1 1 0 * * ?")
    public void engTowerAlarmDayCount() {
        System.out.println("************************");
        System.out.println("执法记录仪每天报警统计");

        //查询昨天是否生成统计
        Date date = DateUtils.getIntDate(-1);
        // Only the date is checked, so any existing row for that day skips the whole day.
        int count = statSafetyBodyCameraAlarmDayCountService.count(Wrappers.<StatSafetyBodyCameraAlarmDayCount>lambdaQuery()
                .eq(StatSafetyBodyCameraAlarmDayCount::getDate, DateUtils.YMD.format(date)));
        if (count > 0) {
            return;
        }

        // Daily totals come from the hourly statistics service for this date. The hourly run at
        // 00:00:06 comes about a minute before this job at 00:01:01.
        List<NameCountDate> list = statSafetyBodyCameraAlarmHourCountService.getStatDayCount(date);
        List<StatSafetyBodyCameraAlarmDayCount> dayCounts = new ArrayList<>();
        for (NameCountDate nameCountDate : list) {
            StatSafetyBodyCameraAlarmDayCount dayCount = new StatSafetyBodyCameraAlarmDayCount();
            // As in the hourly job, a non-numeric name aborts the run before anything is saved.
            dayCount.setProjectId(Long.parseLong(nameCountDate.getName()));
            dayCount.setDate(date);
            dayCount.setCount(nameCountDate.getCount());
            dayCount.setType(Long.valueOf(nameCountDate.getType()));
            dayCounts.add(dayCount);
        }
        statSafetyBodyCameraAlarmDayCountService.saveBatch(dayCounts);
    }


    /**
     * @Description 每5分钟调用接口，获取明度视频列表
     */
    @Scheduled(cron = "0 0/5 * * * ?")
    public void getMingDuFilePage() throws ParseException {
        // Fetching and storage all happen in the file history service. A ParseException from it
        // propagates out of this method to the scheduler.
        safetyBodyCameraFileHistoryService.getMingDuFilePage();
    }
}
