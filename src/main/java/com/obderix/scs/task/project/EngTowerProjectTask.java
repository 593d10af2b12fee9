/*
 * Builds hourly and daily statistics for the alarms served by EngTowerAlarmService.
 * engTowerAlarmHourCount runs at five seconds past each hour and stores the service's counts per
 * project and type, labelled with the previous hour. engTowerAlarmDayCount runs at 00:01 and sums
 * yesterday's stored hourly rows into one daily row per project and type. The daily result relies
 * on the hourly rows already being present. Each job exits without writing when its date, or date
 * and hour, already has rows.
 */
package com.obderix.scs.task.project;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.StatEngTowerAlarmDayCount;
import com.obderix.scs.domain.StatEngTowerAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.service.EngTowerAlarmService;
import com.obderix.scs.service.StatEngTowerAlarmDayCountService;
import com.obderix.scs.service.StatEngTowerAlarmHourCountService;
import com.obderix.scs.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 升降机报警统计定时任务
 */
@Component
public class EngTowerProjectTask {

    private final StatEngTowerAlarmDayCountService statEngTowerAlarmDayCountService;
    private final StatEngTowerAlarmHourCountService statEngTowerAlarmHourCountService;
    private final EngTowerAlarmService engTowerAlarmService;

    /**
     * This is the only constructor, so Spring supplies the three services through it.
     */
    public EngTowerProjectTask(StatEngTowerAlarmDayCountService statEngTowerAlarmDayCountService, StatEngTowerAlarmHourCountService statEngTowerAlarmHourCountService, EngTowerAlarmService engTowerAlarmService) {
        this.statEngTowerAlarmDayCountService = statEngTowerAlarmDayCountService;
        this.statEngTowerAlarmHourCountService = statEngTowerAlarmHourCountService;
        this.engTowerAlarmService = engTowerAlarmService;
    }

    /**
     * 升降机报警每小时数量统计
     * 每个小时0分5秒进行执行
     */
    @Scheduled(cron = "5 0 * * * ?")
    public void engTowerAlarmHourCount() {
        System.out.println("************************");
        System.out.println("升降机每个小时报警统计");
        //获取一个小时前的日期时间
        Date date = DateUtils.getIntDate(10, -1);
        //获取小时
        int hour = Integer.parseInt(DateUtils.H.format(date));
        // Skips the insert when this date and hour already have rows, so a repeated trigger for
        // the same slot causes no duplicates.
        int count = statEngTowerAlarmHourCountService.count(Wrappers.<StatEngTowerAlarmHourCount>lambdaQuery()
                .eq(StatEngTowerAlarmHourCount::getDate, DateUtils.YMD.format(date))
                .eq(StatEngTowerAlarmHourCount::getHour, hour));
        if (count > 0) {
            return;
        }
        // The call takes no time window; the counted period is fixed inside the alarm service, and
        // date and hour here are labels only.
        List<NameCountDate> list = engTowerAlarmService.getStatHourCount();
        List<StatEngTowerAlarmHourCount> hourCounts = new ArrayList<>();
        for (NameCountDate nameCountDate : list) {
            StatEngTowerAlarmHourCount hourCount = new StatEngTowerAlarmHourCount();
            // The project id arrives as name text; Long.parseLong throws on a non-numeric value,
            // which aborts the run before the batch save.
            hourCount.setProjectId(Long.parseLong(nameCountDate.getName()));
            hourCount.setDate(date);
            hourCount.setHour(hour);
            hourCount.setCount(nameCountDate.getCount());
            hourCount.setType(Long.valueOf(nameCountDate.getType()));
            hourCounts.add(hourCount);
        }
        statEngTowerAlarmHourCountService.saveBatch(hourCounts);
    }

    /**
     * 升降机报警最近一天数量统计,
     * 每天0点1分进行执行
     */
    @Scheduled(cron = "0 1 0 * * ?")
    public void engTowerAlarmDayCount() {
        System.out.println("************************");
        System.out.println("升降机每天报警统计");
        //获取一天的24点前一天的日期
        Date date = DateUtils.getIntDate(-1);
        //查询数据库是否存在统计记录,有记录则不添加
        int count = statEngTowerAlarmDayCountService.count(Wrappers.<StatEngTowerAlarmDayCount>lambdaQuery()
                .eq(StatEngTowerAlarmDayCount::getDate, DateUtils.YMD.format(date)));
        if (count > 0) {
            return;
        }
        // Reads the stored hourly rows for the date, so an hour the hourly job skipped is missing
        // from the total. The hourly run covering yesterday's hour 23 is scheduled at 00:00:05,
        // ahead of this one.
        List<NameCountDate> list = statEngTowerAlarmHourCountService.getStatDayCount(date);
        List<StatEngTowerAlarmDayCount> dayCounts = new ArrayList<>();
        for (NameCountDate nameCountDate : list) {
            StatEngTowerAlarmDayCount dayCount = new StatEngTowerAlarmDayCount();
            dayCount.setProjectId(Long.parseLong(nameCountDate.getName()));
            dayCount.setDate(date);
            dayCount.setCount(nameCountDate.getCount());
            dayCount.setType(Long.valueOf(nameCountDate.getType()));
            dayCounts.add(dayCount);
        }
        // Saved in one batch once every entry has parsed; a failure earlier in the loop leaves the
        // day without rows.
        statEngTowerAlarmDayCountService.saveBatch(dayCounts);
    }
}
