/*
 * Runs the watch versions of the helmet jobs. A sweep every two minutes marks watches whose latest
 * record is at least two minutes old as offline. An hourly job writes per-project alarm counts for
 * the previous hour. A nightly job sums those hour rows into per-project day rows, so it relies on
 * the hour rows written for the previous day. Both counting jobs skip writing when rows for their
 * date, and for the hourly job its hour, already exist.
 */
package com.obderix.scs.task.project;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.StatTraceWatchesAlarmDayCount;
import com.obderix.scs.domain.StatTraceWatchesAlarmHourCount;
import com.obderix.scs.domain.TraceWatchesDevice;
import com.obderix.scs.domain.TraceWatchesNewestRecord;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.service.StatTraceWatchesAlarmDayCountService;
import com.obderix.scs.service.StatTraceWatchesAlarmHourCountService;
import com.obderix.scs.service.TraceWatchesAlarmHistoryService;
import com.obderix.scs.service.TraceWatchesDeviceService;
import com.obderix.scs.service.TraceWatchesNewestRecordService;
import com.obderix.scs.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class TraceWatchesProjectTask {

    private final StatTraceWatchesAlarmDayCountService statTraceWatchesAlarmDayCountService;
    private final StatTraceWatchesAlarmHourCountService statTraceWatchesAlarmHourCountService;
    private final TraceWatchesAlarmHistoryService traceWatchesAlarmHistoryService;
    private final TraceWatchesNewestRecordService traceWatchesNewestRecordService;
    private final TraceWatchesDeviceService traceWatchesDeviceService;

    public TraceWatchesProjectTask(StatTraceWatchesAlarmDayCountService statTraceWatchesAlarmDayCountService,
                                   StatTraceWatchesAlarmHourCountService statTraceWatchesAlarmHourCountService,
                                   TraceWatchesAlarmHistoryService traceWatchesAlarmHistoryService,
                                   TraceWatchesNewestRecordService traceWatchesNewestRecordService,
                                   TraceWatchesDeviceService traceWatchesDeviceService) {
        this.statTraceWatchesAlarmDayCountService = statTraceWatchesAlarmDayCountService;
        this.statTraceWatchesAlarmHourCountService = statTraceWatchesAlarmHourCountService;
        this.traceWatchesAlarmHistoryService = traceWatchesAlarmHistoryService;
        this.traceWatchesNewestRecordService = traceWatchesNewestRecordService;
        this.traceWatchesDeviceService = traceWatchesDeviceService;
    }

    /**
     * 手表定时检查在线状态【2分钟run】
     */
    @Scheduled(cron = "0 0/2 * * * ?")
    public void TraceWatchesIsOnline() {
        // The raw WHERE clause, appended to an empty query, selects latest rows whose receipt_time
        // is two or more minutes behind the database clock. The threshold equals the run interval.
        // A watch that last reported at 10:00:30 is missed by the 10:02 run (10:00:30 is after
        // 10:00:00) and marked offline at 10:04 (10:00:30 <= 10:02).
        List<TraceWatchesNewestRecord> traceWatchesNewestRecords = traceWatchesNewestRecordService.list(Wrappers.<TraceWatchesNewestRecord>query()
                .last(" WHERE receipt_time <= NOW() - INTERVAL 2 MINUTE "));
        // An empty result ends the run before either update, so no UPDATE with an empty code list
        // is sent.
        if (traceWatchesNewestRecords == null || traceWatchesNewestRecords.isEmpty()) {
            return;
        }
        // These codes set state 0 on both the device table and the latest-record table. Nothing in
        // this job sets a watch back online.
        List<String> collect = traceWatchesNewestRecords.stream().map(TraceWatchesNewestRecord::getDeviceCode).collect(Collectors.toList());

        //修改手表状态
        traceWatchesDeviceService.update(Wrappers.<TraceWatchesDevice>lambdaUpdate()
                .set(TraceWatchesDevice::getState, 0)
                .in(TraceWatchesDevice::getDeviceCode, collect));

        //手表实时位置表
        traceWatchesNewestRecordService.update(Wrappers.<TraceWatchesNewestRecord>lambdaUpdate()
                .set(TraceWatchesNewestRecord::getDeviceState, 0)
                .in(TraceWatchesNewestRecord::getDeviceCode, collect));
    }

    /**
     * 手表每个小时报警统计, 每个小时统计上一小时的报警数据
     */
    @Scheduled(cron = "5 0 * * * ?")
    public void TraceWatchesAlarmHourCount() {
        System.out.println("************************");
        System.out.println("手表每个小时报警统计");
        //取当前时间的上一小时
        Date date = DateUtils.getIntDate(10, -1);
        // The hour is found by formatting the shifted date with DateUtils.H and parsing it as an
        // int. The date plus this hour is the key checked below.
        int hour = Integer.parseInt(DateUtils.H.format(date));
        // Any existing row for that date and hour, whatever its project or type, means the hour is
        // done and the job returns.
        int count = statTraceWatchesAlarmHourCountService.count(Wrappers.<StatTraceWatchesAlarmHourCount>lambdaQuery()
                .eq(StatTraceWatchesAlarmHourCount::getDate, DateUtils.YMD.format(date))
                .eq(StatTraceWatchesAlarmHourCount::getHour, hour));
        if (count > 0) {
            //已统计过该小时的数据
            return;
        }
        // getStatHourCount is called without a date, so the hour window is set inside the service.
        // Its rows are labelled with the date and hour computed above, and their type is copied
        // through from the result.
        List<NameCountDate> list = traceWatchesAlarmHistoryService.getStatHourCount();
        List<StatTraceWatchesAlarmHourCount> hourCounts = new ArrayList<>();
        for (NameCountDate nameCountDate : list) {
            StatTraceWatchesAlarmHourCount hourCount = new StatTraceWatchesAlarmHourCount();
            // A non-numeric name makes Long.parseLong throw, which ends the job before saveBatch,
            // so nothing for the hour is saved.
            hourCount.setProjectId(Long.parseLong(nameCountDate.getName()));
            hourCount.setDate(date);
            hourCount.setHour(hour);
            hourCount.setCount(nameCountDate.getCount());
            hourCount.setType(Long.valueOf(nameCountDate.getType()));
            hourCounts.add(hourCount);
        }
        statTraceWatchesAlarmHourCountService.saveBatch(hourCounts);
    }

    /**
     * 手表每天报警总数统计, 每天统计前一天数据
     */
    @Scheduled(cron = "0 1 0 * * ?")
    public void TraceWatchesAlarmDayCount() {
        System.out.println("************************");
        System.out.println("手表每天报警统计");
        //取当前时间的上一天
        Date date = DateUtils.getIntDate(-1);
        // The check uses the date alone, so a single existing day row for any project or type
        // skips the whole day.
        int count = statTraceWatchesAlarmDayCountService.count(Wrappers.<StatTraceWatchesAlarmDayCount>lambdaQuery()
                .eq(StatTraceWatchesAlarmDayCount::getDate, DateUtils.YMD.format(date)));
        if (count > 0) {
            //已统计过该天的数据
            return;
        }
        // Day totals are read from the hour table for the given date, not from raw alarm history.
        // The job runs at 00:01:00, so it sees only the hour rows the hourly job has written by
        // then.
        List<NameCountDate> list = statTraceWatchesAlarmHourCountService.getStatDayCount(date);
        List<StatTraceWatchesAlarmDayCount> dayCounts = new ArrayList<>();
        for (NameCountDate nameCountDate : list) {
            StatTraceWatchesAlarmDayCount dayCount = new StatTraceWatchesAlarmDayCount();
            dayCount.setProjectId(Long.parseLong(nameCountDate.getName()));
            dayCount.setDate(date);
            dayCount.setCount(nameCountDate.getCount());
            dayCount.setType(Long.valueOf(nameCountDate.getType()));
            dayCounts.add(dayCount);
        }
        // All day rows are saved together after the loop, in a single batch.
        statTraceWatchesAlarmDayCountService.saveBatch(dayCounts);
    }

}
