/*
 * Runs four nightly jobs that store per-project totals for the previous day. Alarm counts for
 * watches and helmets go into one alarm-day table, and online counts for both go into one
 * online-day table. Each table keeps the two device kinds apart with a type value: 1 for rows
 * built from the watches services and 2 for rows built from the helmet services. The jobs run five
 * seconds apart from 00:01:20 to 00:01:35. Each one checks only for existing rows of its own date
 * and type before writing, so the jobs do not block each other and reruns do not duplicate data.
 */
package com.obderix.scs.task.project;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.StatTraceAlarmDayCount;
import com.obderix.scs.domain.StatTraceOnlineDayCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.service.StatTraceAlarmDayCountService;
import com.obderix.scs.service.StatTraceOnlineDayCountService;
import com.obderix.scs.service.TraceHelmetAlarmHistoryService;
import com.obderix.scs.service.TraceHelmetHistoryRecordService;
import com.obderix.scs.service.TraceWatchesHistoryRecordService;
import com.obderix.scs.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class TraceProjectTask {

    private final StatTraceAlarmDayCountService statTraceAlarmDayCountService;
    private final TraceWatchesHistoryRecordService traceWatchesHistoryRecordService;
    private final TraceHelmetAlarmHistoryService traceHelmetAlarmHistoryService;
    private final StatTraceOnlineDayCountService statTraceOnlineDayCountService;
    private final TraceHelmetHistoryRecordService traceHelmetHistoryRecordService;

    /**
     * The parameters are in a different order from the field declarations. Spring resolves
     * constructor arguments by type, so the order has no effect on wiring.
     */
    public TraceProjectTask(TraceWatchesHistoryRecordService traceWatchesHistoryRecordService,
                            StatTraceAlarmDayCountService statTraceAlarmDayCountService,
                            TraceHelmetAlarmHistoryService traceHelmetAlarmHistoryService,
                            StatTraceOnlineDayCountService statTraceOnlineDayCountService,
                            TraceHelmetHistoryRecordService traceHelmetHistoryRecordService) {
        this.traceWatchesHistoryRecordService = traceWatchesHistoryRecordService;
        this.statTraceAlarmDayCountService = statTraceAlarmDayCountService;
        this.traceHelmetAlarmHistoryService = traceHelmetAlarmHistoryService;
        this.statTraceOnlineDayCountService = statTraceOnlineDayCountService;
        this.traceHelmetHistoryRecordService = traceHelmetHistoryRecordService;
    }

    /**
     * 手表每天报警统计，每天统计每个工地的总报警数量
     */
    @Scheduled(cron = "20 1 0 * * ?")
    public void getTraceWatchesAlarmDayCount() {
        System.out.println("************************");
        System.out.println("手表定时每天统计报警数量");
        //取当前时间的上一天
        Date date = DateUtils.getIntDate(-1);
        // Filtering by type 1 as well as by date lets the helmet alarm job below write its own
        // rows for the same date without being blocked by these.
        int count = statTraceAlarmDayCountService.count(Wrappers.<StatTraceAlarmDayCount>lambdaQuery()
                .eq(StatTraceAlarmDayCount::getDate, DateUtils.YMD.format(date))
                .eq(StatTraceAlarmDayCount::getType, 1));
        if (count > 0) {
            //已统计过该天的数据
            return;
        }
        List<StatTraceAlarmDayCount> dataDayCounts = new ArrayList<>();
        // The watches history service receives the date and does the counting. It returns
        // NameCountDate rows whose name holds the project id.
        List<NameCountDate> nameCountDates = traceWatchesHistoryRecordService.getTraceWatchesAlarmDayCount(date);
        for (NameCountDate nameCountDate : nameCountDates) {
            StatTraceAlarmDayCount dataDayCount = new StatTraceAlarmDayCount();
            // Long.valueOf throws NumberFormatException for a non-numeric name. That stops the job
            // before saveBatch, so no rows for that date are saved.
            dataDayCount.setProjectId(Long.valueOf(nameCountDate.getName()));
            dataDayCount.setDate(date);
            dataDayCount.setCount(nameCountDate.getCount());
            // The type is fixed here rather than read from the result, and it must match the type
            // filtered on in the check above.
            dataDayCount.setType(1);
            dataDayCounts.add(dataDayCount);
        }
        // Rows are written only after all of them have been built, in one batch.
        statTraceAlarmDayCountService.saveBatch(dataDayCounts);
    }

    /**
     * 安全帽每天报警统计，每天统计每个工地的总报警数量
     */
    @Scheduled(cron = "25 1 0 * * ?")
    public void getTraceHelmetAlarmDayCount() {
        System.out.println("************************");
        System.out.println("安全帽定时每天统计报警数量");
        //取当前时间的上一天
        Date date = DateUtils.getIntDate(-1);
        // Same check with type 2. The watch job at 00:01:20 and this one at 00:01:25 share the
        // table, but neither sees the other's rows in its check.
        int count = statTraceAlarmDayCountService.count(Wrappers.<StatTraceAlarmDayCount>lambdaQuery()
                .eq(StatTraceAlarmDayCount::getDate, DateUtils.YMD.format(date))
                .eq(StatTraceAlarmDayCount::getType, 2));
        if (count > 0) {
            //已统计过该天的数据
            return;
        }
        List<StatTraceAlarmDayCount> dataDayCounts = new ArrayList<>();
        // Helmet alarm counts for the given date come from the helmet alarm history service.
        List<NameCountDate> nameCountDates = traceHelmetAlarmHistoryService.getTraceHelmetAlarmDayCount(date);
        for (NameCountDate nameCountDate : nameCountDates) {
            StatTraceAlarmDayCount dataDayCount = new StatTraceAlarmDayCount();
            dataDayCount.setProjectId(Long.valueOf(nameCountDate.getName()));
            dataDayCount.setDate(date);
            dataDayCount.setCount(nameCountDate.getCount());
            // Type 2 must match the check above. If one changed without the other, later runs
            // could insert duplicates or skip days already recorded.
            dataDayCount.setType(2);
            dataDayCounts.add(dataDayCount);
        }
        statTraceAlarmDayCountService.saveBatch(dataDayCounts);
    }

    /**
     * 手表每天在线数统计，每天统计每个工地的在线数量
     */
    @Scheduled(cron = "30 1 0 * * ?")
    public void getTraceWatchesOnLineDayCount() {
        System.out.println("************************");
        System.out.println("手表定时每天统计在线数量");
        //取当前时间的上一天
        Date date = DateUtils.getIntDate(-1);
        // Online counts use their own table, so types 1 and 2 here are checked separately from the
        // rows in the alarm table.
        int count = statTraceOnlineDayCountService.count(Wrappers.<StatTraceOnlineDayCount>lambdaQuery()
                .eq(StatTraceOnlineDayCount::getDate, DateUtils.YMD.format(date))
                .eq(StatTraceOnlineDayCount::getType, 1));
        if (count > 0) {
            //已统计过该天的数据
            return;
        }
        List<StatTraceOnlineDayCount> dataDayCounts = new ArrayList<>();
        // Watch online counts come from the watches history-record service, the same service that
        // supplies the watch alarm counts above.
        List<NameCountDate> nameCountDates = traceWatchesHistoryRecordService.getTraceWatchesOnLineDayCount(date);
        for (NameCountDate nameCountDate : nameCountDates) {
            StatTraceOnlineDayCount dataDayCount = new StatTraceOnlineDayCount();
            dataDayCount.setProjectId(Long.valueOf(nameCountDate.getName()));
            dataDayCount.setDate(date);
            dataDayCount.setCount(nameCountDate.getCount());
            // Type 1 matches the online-table check for watches above.
            dataDayCount.setType(1);
            dataDayCounts.add(dataDayCount);
        }
        statTraceOnlineDayCountService.saveBatch(dataDayCounts);
    }

    /**
     * 安全帽每天在线数统计，每天统计每个工地的在线数量
     */
    @Scheduled(cron = "35 1 0 * * ?")
    public void getTraceHelmetOnLineDayCount() {
        System.out.println("************************");
        System.out.println("安全帽定时每天统计在线数量");
        //取当前时间的上一天
        Date date = DateUtils.getIntDate(-1);
        // Type 2 check for helmet online rows. This job runs at 00:01:35, the last of the four.
        int count = statTraceOnlineDayCountService.count(Wrappers.<StatTraceOnlineDayCount>lambdaQuery()
                .eq(StatTraceOnlineDayCount::getDate, DateUtils.YMD.format(date))
                .eq(StatTraceOnlineDayCount::getType, 2));
        if (count > 0) {
            //已统计过该天的数据
            return;
        }
        List<StatTraceOnlineDayCount> dataDayCounts = new ArrayList<>();
        // Helmet online counts come from the helmet history-record service, not from the helmet
        // alarm history used for alarm counts.
        List<NameCountDate> nameCountDates = traceHelmetHistoryRecordService.getTraceHelmetOnLineDayCount(date);
        for (NameCountDate nameCountDate : nameCountDates) {
            StatTraceOnlineDayCount dataDayCount = new StatTraceOnlineDayCount();
            dataDayCount.setProjectId(Long.valueOf(nameCountDate.getName()));
            dataDayCount.setDate(date);
            dataDayCount.setCount(nameCountDate.getCount());
            dataDayCount.setType(2);
            dataDayCounts.add(dataDayCount);
        }
        // As in the other jobs, one exception while building rows leaves this batch unsaved.
        statTraceOnlineDayCountService.saveBatch(dataDayCounts);
    }

}
