/*
 * Runs three scheduled jobs for helmet devices. A sweep every ten minutes marks devices whose
 * latest record is stale as offline. An hourly job turns alarm history into per-project hour rows.
 * A daily job rolls those hour rows up into per-project day rows, so the day totals depend on the
 * hour rows the hourly job has already written for the previous day. Both counting jobs first
 * check whether rows for their date (and hour) already exist, and return without writing if so, so
 * repeated runs do not insert duplicates.
 */
package com.obderix.scs.task.project;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.StatTraceHelmetAlarmDayCount;
import com.obderix.scs.domain.StatTraceHelmetAlarmHourCount;
import com.obderix.scs.domain.TraceHelmetDevice;
import com.obderix.scs.domain.TraceHelmetNewestRecord;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.service.StatTraceHelmetAlarmDayCountService;
import com.obderix.scs.service.StatTraceHelmetAlarmHourCountService;
import com.obderix.scs.service.TraceHelmetAlarmHistoryService;
import com.obderix.scs.service.TraceHelmetDeviceService;
import com.obderix.scs.service.TraceHelmetNewestRecordService;
import com.obderix.scs.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class TraceHelmetProjectTask {

    private final StatTraceHelmetAlarmDayCountService statTraceHelmetAlarmDayCountService;
    private final StatTraceHelmetAlarmHourCountService statTraceHelmetAlarmHourCountService;
    private final TraceHelmetAlarmHistoryService traceHelmetAlarmHistoryService;
    private final TraceHelmetNewestRecordService traceHelmetNewestRecordService;
    private final TraceHelmetDeviceService traceHelmetDeviceService;

    /**
     * Spring injects all five services through this constructor, and each field is final, so it is
     * assigned once here.
     */
    public TraceHelmetProjectTask(StatTraceHelmetAlarmDayCountService statTraceHelmetAlarmDayCountService,
                                  StatTraceHelmetAlarmHourCountService statTraceHelmetAlarmHourCountService,
                                  TraceHelmetAlarmHistoryService traceHelmetAlarmHistoryService,
                                  TraceHelmetNewestRecordService traceHelmetNewestRecordService,
                                  TraceHelmetDeviceService traceHelmetDeviceService) {
        this.statTraceHelmetAlarmDayCountService = statTraceHelmetAlarmDayCountService;
        this.statTraceHelmetAlarmHourCountService = statTraceHelmetAlarmHourCountService;
        this.traceHelmetAlarmHistoryService = traceHelmetAlarmHistoryService;
        this.traceHelmetNewestRecordService = traceHelmetNewestRecordService;
        this.traceHelmetDeviceService = traceHelmetDeviceService;
    }

    /**
     * 安全帽定时检查在线状态，超过5分钟未上报视为离线
     */
    @Scheduled(cron = "0 0/10 * * * ?")
    public void TraceHelmetIsOnline() {
        // Appends a raw WHERE clause to an otherwise empty query to select latest-position rows
        // whose receipt_time is five or more minutes behind the database clock. With the job
        // running every ten minutes, a device that last reported at 10:00 is caught by the 10:10
        // run, because 10:00 <= 10:05.
        List<TraceHelmetNewestRecord> traceHelmetNewestRecords = traceHelmetNewestRecordService.list(Wrappers.<TraceHelmetNewestRecord>query()
                .last(" WHERE receipt_time <= NOW() - INTERVAL 5 MINUTE "));
        // Returning here when nothing is stale skips both updates below, so no UPDATE with an
        // empty device-code list is issued.
        if (traceHelmetNewestRecords == null || traceHelmetNewestRecords.isEmpty()) {
            return;
        }
        // These codes set state 0 on both the device table and the latest-record table. This job
        // only ever writes 0, so nothing here marks a device back online.
        List<String> collect = traceHelmetNewestRecords.stream().map(TraceHelmetNewestRecord::getDeviceCode).collect(Collectors.toList());

        //修改安全帽状态
        traceHelmetDeviceService.update(Wrappers.<TraceHelmetDevice>lambdaUpdate()
                .set(TraceHelmetDevice::getState, 0)
                .in(TraceHelmetDevice::getDeviceCode, collect));

        //安全帽实时位置表
        traceHelmetNewestRecordService.update(Wrappers.<TraceHelmetNewestRecord>lambdaUpdate()
                .set(TraceHelmetNewestRecord::getDeviceState, 0)
                .in(TraceHelmetNewestRecord::getDeviceCode, collect));
    }

    /**
     * 安全帽每个小时报警统计, 每个小时统计上一小时的报警数据
     */
    @Scheduled(cron = "5 0 * * * ?")
    public void TraceHelmetAlarmHourCount() {
        System.out.println("************************");
        System.out.println("安全帽每个小时报警统计");
        //取当前时间的上一小时
        Date date = DateUtils.getIntDate(10, -1);
        // The hour is found by formatting the shifted date through DateUtils.H and parsing the
        // result as an int. The date and this hour together form the key used by the duplicate
        // check below.
        int hour = Integer.parseInt(DateUtils.H.format(date));
        // Counts existing hour rows for that date and hour across all projects and types. Any
        // match means the hour was already recorded, and the job ends without writing.
        int count = statTraceHelmetAlarmHourCountService.count(Wrappers.<StatTraceHelmetAlarmHourCount>lambdaQuery()
                .eq(StatTraceHelmetAlarmHourCount::getDate, DateUtils.YMD.format(date))
                .eq(StatTraceHelmetAlarmHourCount::getHour, hour));
        if (count > 0) {
            //已统计过该小时的数据
            return;
        }
        // getStatHourCount takes no date argument, so the hour it covers is decided inside the
        // service. The returned rows are stamped with the date and hour computed above. Each
        // NameCountDate carries the project id as its name, plus a count and a type that is copied
        // into the row.
        List<NameCountDate> list = traceHelmetAlarmHistoryService.getStatHourCount();
        List<StatTraceHelmetAlarmHourCount> hourCounts = new ArrayList<>();
        for (NameCountDate nameCountDate : list) {
            StatTraceHelmetAlarmHourCount hourCount = new StatTraceHelmetAlarmHourCount();
            // Long.parseLong throws NumberFormatException for a non-numeric name. That exception
            // leaves the loop before saveBatch, so nothing is saved for that hour.
            hourCount.setProjectId(Long.parseLong(nameCountDate.getName()));
            hourCount.setDate(date);
            hourCount.setHour(hour);
            hourCount.setCount(nameCountDate.getCount());
            hourCount.setType(Long.valueOf(nameCountDate.getType()));
            hourCounts.add(hourCount);
        }
        // All rows for the hour are written in a single batch call after the loop has built them.
        statTraceHelmetAlarmHourCountService.saveBatch(hourCounts);
    }

    /**
     * 安全帽每天前一天报警总数统计, 每天统计前一天数据
     */
    @Scheduled(cron = "0 1 0 * * ?")
    public void TraceHelmetAlarmDayCount() {
        System.out.println("************************");
        System.out.println("安全帽每天报警统计");
        //取当前时间的上一天
        Date date = DateUtils.getIntDate(-1);
        // This check filters by date only, not by type, so any existing day row for that date
        // stops the whole job.
        int count = statTraceHelmetAlarmDayCountService.count(Wrappers.<StatTraceHelmetAlarmDayCount>lambdaQuery()
                .eq(StatTraceHelmetAlarmDayCount::getDate, DateUtils.YMD.format(date)));
        if (count > 0) {
            //已统计过该天的数据
            return;
        }
        // Totals are read from the hour table for the given date, not from raw alarm history. This
        // job runs at 00:01:00 and the hourly job at five seconds past each hour, so the rollup
        // sees only the hour rows that exist for the date by then.
        List<NameCountDate> list = statTraceHelmetAlarmHourCountService.getStatDayCount(date);
        List<StatTraceHelmetAlarmDayCount> dayCounts = new ArrayList<>();
        for (NameCountDate nameCountDate : list) {
            StatTraceHelmetAlarmDayCount dayCount = new StatTraceHelmetAlarmDayCount();
            dayCount.setProjectId(Long.parseLong(nameCountDate.getName()));
            dayCount.setDate(date);
            dayCount.setCount(nameCountDate.getCount());
            dayCount.setType(Long.valueOf(nameCountDate.getType()));
            dayCounts.add(dayCount);
        }
        statTraceHelmetAlarmDayCountService.saveBatch(dayCounts);
    }

}
