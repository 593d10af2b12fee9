/*
 * Serves the event-center charts for ten alarm sources: cameras, environment, tower crane, hoist,
 * unloading platform, helmet, watch, fixed area, vehicle and body camera. Each source has three
 * endpoints: a ranked count by alarm type, a today-by-hour series and a recent-days series. One
 * further endpoint totals today's alarms per source. Every endpoint first rejects a null projectId
 * and runs the user's project permission check, turning a CustomException into R.Err before any
 * query runs. Ranked counts are sorted by count descending and then trimmed by nameCountTop5. Hour
 * and day series map stat rows to NameCountDate and pass them with a full hour or date axis from
 * DateUtils to StatUtils.setAddData.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.obderix.scs.domain.AiAlarm;
import com.obderix.scs.domain.EngHoistAlarm;
import com.obderix.scs.domain.EngTowerAlarm;
import com.obderix.scs.domain.EngUnloadingAlarm;
import com.obderix.scs.domain.EngVehicleAlarmHistory;
import com.obderix.scs.domain.EnvAlarm;
import com.obderix.scs.domain.HazFixedAlarm;
import com.obderix.scs.domain.SafetyBodyCameraAlarmHistory;
import com.obderix.scs.domain.StatEngHoistAlarmDayCount;
import com.obderix.scs.domain.StatEngHoistAlarmHourCount;
import com.obderix.scs.domain.StatEngTowerAlarmDayCount;
import com.obderix.scs.domain.StatEngTowerAlarmHourCount;
import com.obderix.scs.domain.StatEngUnloadingAlarmDayCount;
import com.obderix.scs.domain.StatEngUnloadingAlarmHourCount;
import com.obderix.scs.domain.StatEngVehicleAlarmDayCount;
import com.obderix.scs.domain.StatEngVehicleAlarmHourCount;
import com.obderix.scs.domain.StatEnvAlarmDayCount;
import com.obderix.scs.domain.StatEnvAlarmHourCount;
import com.obderix.scs.domain.StatHazFixedAlarmDayCount;
import com.obderix.scs.domain.StatHazFixedAlarmHourCount;
import com.obderix.scs.domain.StatSafetyBodyCameraAlarmDayCount;
import com.obderix.scs.domain.StatSafetyBodyCameraAlarmHourCount;
import com.obderix.scs.domain.StatTraceHelmetAlarmDayCount;
import com.obderix.scs.domain.StatTraceHelmetAlarmHourCount;
import com.obderix.scs.domain.StatTraceWatchesAlarmDayCount;
import com.obderix.scs.domain.StatTraceWatchesAlarmHourCount;
import com.obderix.scs.domain.TraceHelmetAlarmHistory;
import com.obderix.scs.domain.TraceWatchesAlarmHistory;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.domain.vo.StatData;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.AiAlarmService;
import com.obderix.scs.service.EngHoistAlarmService;
import com.obderix.scs.service.EngTowerAlarmService;
import com.obderix.scs.service.EngUnloadingAlarmService;
import com.obderix.scs.service.EngVehicleAlarmHistoryService;
import com.obderix.scs.service.EnvAlarmService;
import com.obderix.scs.service.HazFixedAlarmService;
import com.obderix.scs.service.SafetyBodyCameraAlarmHistoryService;
import com.obderix.scs.service.StatEngHoistAlarmDayCountService;
import com.obderix.scs.service.StatEngHoistAlarmHourCountService;
import com.obderix.scs.service.StatEngTowerAlarmDayCountService;
import com.obderix.scs.service.StatEngTowerAlarmHourCountService;
import com.obderix.scs.service.StatEngUnloadingAlarmDayCountService;
import com.obderix.scs.service.StatEngUnloadingAlarmHourCountService;
import com.obderix.scs.service.StatEngVehicleAlarmDayCountService;
import com.obderix.scs.service.StatEngVehicleAlarmHourCountService;
import com.obderix.scs.service.StatEnvAlarmDayCountService;
import com.obderix.scs.service.StatEnvAlarmHourCountService;
import com.obderix.scs.service.StatHazFixedAlarmDayCountService;
import com.obderix.scs.service.StatHazFixedAlarmHourCountService;
import com.obderix.scs.service.StatSafetyBodyCameraAlarmDayCountService;
import com.obderix.scs.service.StatSafetyBodyCameraAlarmHourCountService;
import com.obderix.scs.service.StatTraceHelmetAlarmDayCountService;
import com.obderix.scs.service.StatTraceHelmetAlarmHourCountService;
import com.obderix.scs.service.StatTraceWatchesAlarmDayCountService;
import com.obderix.scs.service.StatTraceWatchesAlarmHourCountService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.TraceHelmetAlarmHistoryService;
import com.obderix.scs.service.TraceWatchesAlarmHistoryService;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.StatUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "eventCenter", name = "事件中心统计图")
public class EventCenterController {

    /**
     * Every endpoint calls hasProjectPermission on this service, and a CustomException from it
     * becomes an R.Err response.
     */
    private final SysUserService userService;

    /**
     * Backs the camera ranking, both camera series and today's camera total; the camera series
     * come from its own methods rather than from stat-row queries built in this class.
     */
    private final AiAlarmService aiAlarmService;
    /**
     * Read only by getEnvAlarmDayStat.
     */
    private final StatEnvAlarmDayCountService statEnvAlarmDayCountService;
    /**
     * Serves both the type 2 environment ranking and today's environment hour rows.
     */
    private final StatEnvAlarmHourCountService statEnvAlarmHourCountService;
    /**
     * Field-injected; used for the realtime (type 1) environment ranking and for today's
     * environment total, counted on the timer column.
     */
    @Autowired
    private EnvAlarmService envAlarmService;

    /**
     * Read only by getEngTowerAlarmDayStat.
     */
    private final StatEngTowerAlarmDayCountService statEngTowerAlarmDayCountService;
    /**
     * Serves the type 2 tower ranking and today's tower hour rows.
     */
    private final StatEngTowerAlarmHourCountService statEngTowerAlarmHourCountService;
    /**
     * Used for the realtime tower ranking and for today's tower total, counted on the crane_time
     * column.
     */
    @Autowired
    private EngTowerAlarmService engTowerAlarmService;

    /**
     * Read only by getEngHoistAlarmDayStat.
     */
    @Autowired
    private StatEngHoistAlarmDayCountService statEngHoistAlarmDayCountService;
    /**
     * Serves the type 2 hoist ranking and today's hoist hour rows.
     */
    @Autowired
    private StatEngHoistAlarmHourCountService statEngHoistAlarmHourCountService;
    /**
     * Used for the realtime hoist ranking and for today's hoist total, counted on the hoist_time
     * column.
     */
    @Autowired
    private EngHoistAlarmService engHoistAlarmService;

    /**
     * Read only by getEngUnloadingAlarmDayStat.
     */
    @Autowired
    private StatEngUnloadingAlarmDayCountService statEngUnloadingAlarmDayCountService;
    /**
     * Serves the type 2 unloading ranking and today's unloading hour rows.
     */
    @Autowired
    private StatEngUnloadingAlarmHourCountService statEngUnloadingAlarmHourCountService;
    /**
     * Used for the realtime unloading ranking and for today's unloading total, counted on the
     * timer column.
     */
    @Autowired
    private EngUnloadingAlarmService engUnloadingAlarmService;

    /**
     * Read only by getTraceHelmetAlarmDayStat.
     */
    @Autowired
    private StatTraceHelmetAlarmDayCountService statTraceHelmetAlarmDayCountService;
    /**
     * Serves the type 2 helmet ranking and today's helmet hour rows.
     */
    @Autowired
    private StatTraceHelmetAlarmHourCountService statTraceHelmetAlarmHourCountService;
    /**
     * Used for the realtime helmet ranking; in the daily total, the size of the list returned by
     * getAlarmDayCount is the helmet figure.
     */
    @Autowired
    private TraceHelmetAlarmHistoryService traceHelmetAlarmHistoryService;

    /**
     * Read only by getTraceWatchesAlarmDayStat.
     */
    @Autowired
    private StatTraceWatchesAlarmDayCountService statTraceWatchesAlarmDayCountService;
    /**
     * Serves the type 2 watch ranking and today's watch hour rows.
     */
    @Autowired
    private StatTraceWatchesAlarmHourCountService statTraceWatchesAlarmHourCountService;
    /**
     * Used for the realtime watch ranking; in the daily total, its getAlarmDayCount list size is
     * the watch figure.
     */
    @Autowired
    private TraceWatchesAlarmHistoryService traceWatchesAlarmHistoryService;

    /**
     * Read only by getHazFixedAlarmDayStat.
     */
    @Autowired
    private StatHazFixedAlarmDayCountService statHazFixedAlarmDayCountService;
    /**
     * Serves the type 2 fixed-area ranking and today's fixed-area hour rows.
     */
    @Autowired
    private StatHazFixedAlarmHourCountService statHazFixedAlarmHourCountService;
    /**
     * Used for the realtime fixed-area ranking and for today's fixed-area total, counted on the
     * time column.
     */
    @Autowired
    private HazFixedAlarmService hazFixedAlarmService;

    /**
     * Read only by getEngVehicleAlarmDayStat.
     */
    @Autowired
    private StatEngVehicleAlarmDayCountService statEngVehicleAlarmDayCountService;
    /**
     * Serves the type 2 vehicle ranking and today's vehicle hour rows.
     */
    @Autowired
    private StatEngVehicleAlarmHourCountService statEngVehicleAlarmHourCountService;
    /**
     * Used for the realtime vehicle ranking; in the daily total, its getAlarmDayCount list size is
     * the vehicle figure.
     */
    @Autowired
    private EngVehicleAlarmHistoryService engVehicleAlarmHistoryService;

    /**
     * Read only by getSafetyBodyCameraAlarmDayStat.
     */
    @Autowired
    private StatSafetyBodyCameraAlarmDayCountService statSafetyBodyCameraAlarmDayCountService;
    /**
     * Serves the type 2 body-camera ranking and today's body-camera hour rows.
     */
    @Autowired
    private StatSafetyBodyCameraAlarmHourCountService statSafetyBodyCameraAlarmHourCountService;
    /**
     * Used for the realtime body-camera ranking; in the daily total, its getAlarmDayCount list
     * size is the body-camera figure.
     */
    @Autowired
    private SafetyBodyCameraAlarmHistoryService safetyBodyCameraAlarmHistoryService;

    /**
     * Only these six services are constructor parameters. Every other service field is filled in
     * by Spring after this constructor returns.
     */
    public EventCenterController(SysUserService userService, AiAlarmService aiAlarmService, StatEnvAlarmDayCountService statEnvAlarmDayCountService, StatEnvAlarmHourCountService statEnvAlarmHourCountService, StatEngTowerAlarmDayCountService statEngTowerAlarmDayCountService, StatEngTowerAlarmHourCountService statEngTowerAlarmHourCountService) {
        this.userService = userService;
        this.aiAlarmService = aiAlarmService;
        this.statEnvAlarmDayCountService = statEnvAlarmDayCountService;
        this.statEnvAlarmHourCountService = statEnvAlarmHourCountService;
        this.statEngTowerAlarmDayCountService = statEngTowerAlarmDayCountService;
        this.statEngTowerAlarmHourCountService = statEngTowerAlarmHourCountService;
    }


    /**
     * 摄像头获取事件报警类型数量
     *
     * @param projectId
     * @param type      1 实时 2 当天
     * @return
     */
    @GetMapping(value = "getAiAlarmCount", name = "摄像头获取事件报警类型数量")
    public R getAiAlarmCount(Long projectId, Integer type) {
        // 权限验证
        try {
            // A missing projectId is thrown inside the try, so it takes the same R.Err path as a
            // failed permission check, and no query runs for the rejected request.
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // Expected to throw CustomException when the user may not see the project; any other
            // exception type is not caught here and leaves the method.
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // An absent type defaults to 1 (realtime). The value is forwarded unchanged to
        // getEventCount, so any value other than 1 or 2 is left for the service to interpret.
        if (type == null) {
            type = 1;
        }
        List<NameCountDate> lists = aiAlarmService.getEventCount(projectId, type);
        // A null or empty ranking yields R.no() instead of an empty chart.
        if (lists == null || lists.isEmpty()) {
            return R.no();
        }
        // The descending sort is required because nameCountTop5 keeps the leading entries. For
        // example, counts 3, 9, 1, 7, 5, 2 sort to 9, 7, 5, 3, 2, 1 and end as 9, 7, 5, 3 plus
        // Other 3. The sort reorders the service's list in place.
        lists.sort(Comparator.comparing(NameCountDate::getCount).reversed());
        return R.ok().data(nameCountTop5(lists));
    }

    /**
     * 摄像头获取24小时报警统计
     *
     * @param projectId
     * @return
     */
    @GetMapping(value = "getAiAlarmHourStat", name = "摄像头获取24小时报警统计")
    public R getAiAlarmHourStat(Long projectId) {
        // Same null and permission guard as getAiAlarmCount.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Camera hour counts come straight from the service. setAddData then merges them onto the
        // 24 hour labels from get24HourTimesForString and receives the second label list from
        // get24HourTimesString.
        List<NameCountDate> lists = aiAlarmService.getAlarmCountBy24Hour(projectId);
        // 数据重置
        StatData<String, Integer> statData = StatUtils.setAddData(DateUtils.get24HourTimesForString(), lists, DateUtils.get24HourTimesString());
        // Unlike the ranking endpoints, there is no R.no branch, so R.ok is returned even when no
        // camera counts exist.
        return R.ok().data(statData);

    }

    /**
     * 摄像头获取近7天数报警统计
     *
     * @param projectId
     * @return
     */
    @GetMapping(value = "getAiAlarmDayStat", name = "摄像头获取进7天数报警统计")
    public R getAiAlarmDayStat(Long projectId) {
        // Same null and permission guard as getAiAlarmCount.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The value day only sets the chart axis start through getIntDate(-7); the service call
        // below never receives it, so the period the service counts is decided inside the service.
        int day = -7;
        // The fixed type 2 is passed to getAlarmCountByDay, and its meaning there is set by the
        // service.
        Integer type = 2;
        List<NameCountDate> lists = aiAlarmService.getAlarmCountByDay(projectId, type);
        // The date axis runs from getIntDate(day) up to the current moment. The two-argument
        // setAddData is used, so no second label list is supplied.
        StatData<String, Integer> statData = StatUtils.setAddData(DateUtils.getDateTimes(DateUtils.getIntDate(day), new Date()), lists);
        return R.ok().data(statData);
    }

    /**
     * 环境获取事件报警类型数量
     *
     * @param projectId
     * @param type      1 实时 2 当天
     * @return
     */
    @GetMapping(value = "getEnvAlarmCount", name = "环境获取事件报警类型数量")
    public R getEnvAlarmCount(Long projectId, Integer type) {
        // 权限验证
        try {
            // Null projectId and permission failures both return R.Err before the type is read.
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // An absent type defaults to 1, the realtime ranking.
        if (type == null) {
            type = 1;
        }
        // The list starts empty, so a type other than 1 or 2 skips the switch without a query and
        // ends in R.no() below.
        List<NameCountDate> lists = new ArrayList<>();
        switch (type) {
            case 1:
                // Type 1 counts live rows through the raw environment alarm service.
                lists = envAlarmService.getEnvAlarmCount(projectId);
                break;
            case 2:
                // Type 2 reads the hour-count table; the type passed on is always 2 on this
                // branch.
                lists = statEnvAlarmHourCountService.getEnvAlarmCount(projectId, type);
                break;
        }
        // This check also catches a null returned by either service.
        if (lists == null || lists.isEmpty()) {
            return R.no();
        }
        // Sorting by count, highest first, must happen before trimming, because nameCountTop5
        // keeps the first four entries as they stand.
        lists.sort(Comparator.comparing(NameCountDate::getCount).reversed());
        return R.ok().data(nameCountTop5(lists));
    }

    /**
     * 环境获取24小时报警统计
     *
     * @param projectId
     * @return
     */
    @GetMapping(value = "getEnvAlarmHourStat", name = "环境获取24小时报警统计")
    public R getEnvAlarmHourStat(Long projectId) {
        // Same null and permission guard as the ranking endpoint.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Selects this project's hour rows whose date equals the string from
        // DateUtils.getNowDateString(), so the series covers only the current day.
        List<StatEnvAlarmHourCount> hourCounts = statEnvAlarmHourCountService.list(Wrappers.lambdaQuery(StatEnvAlarmHourCount.class).eq(StatEnvAlarmHourCount::getProjectId, projectId)
                .eq(StatEnvAlarmHourCount::getDate, DateUtils.getNowDateString()));
        // Rows are converted to NameCountDate, the shape setAddData takes.
        List<NameCountDate> lists = new ArrayList<>();
        for (StatEnvAlarmHourCount hourCount : hourCounts) {
            NameCountDate nameCountDate = new NameCountDate();
            // Environment types are copied as they are, while the other sources call toString() on
            // theirs. Type and name both carry the alarm type.
            nameCountDate.setType(hourCount.getType());
            // The hour becomes the date text, for example hour 14 becomes "14". A row with a null
            // hour would throw NullPointerException here.
            nameCountDate.setDate(hourCount.getHour().toString());
            nameCountDate.setName(hourCount.getType());
            nameCountDate.setCount(hourCount.getCount());
            lists.add(nameCountDate);
        }
        // 数据重置
        StatData<String, Integer> statData = StatUtils.setAddData(DateUtils.get24HourTimesForString(), lists, DateUtils.get24HourTimesString());
        // R.ok is returned even when no hour rows matched.
        return R.ok().data(statData);

    }

    /**
     * 环境获取近7天报警统计
     *
     * @param projectId
     * @return
     */
    @GetMapping(value = "getEnvAlarmDayStat", name = "环境获取近7天报警统计")
    public R getEnvAlarmDayStat(Long projectId) {
        // Same null and permission guard as the ranking endpoint.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Computed once, so the query lower bound and the chart axis start share the same instant.
        Date date = DateUtils.getIntDate(-7);
        // ge keeps rows dated on or after that instant; there is no upper bound on the date.
        List<StatEnvAlarmDayCount> hourCounts = statEnvAlarmDayCountService.list(Wrappers.lambdaQuery(StatEnvAlarmDayCount.class).eq(StatEnvAlarmDayCount::getProjectId, projectId)
                .ge(StatEnvAlarmDayCount::getDate, date));
        List<NameCountDate> lists = new ArrayList<>();
        for (StatEnvAlarmDayCount hourCount : hourCounts) {
            NameCountDate nameCountDate = new NameCountDate();
            nameCountDate.setType(hourCount.getType());
            // Day rows carry their date as text formatted with DateUtils.YMD, while the hour
            // series use the hour number instead.
            nameCountDate.setDate(DateUtils.YMD.format(hourCount.getDate()));
            nameCountDate.setName(hourCount.getType());
            nameCountDate.setCount(hourCount.getCount());
            lists.add(nameCountDate);
        }
        // 数据重置
        StatData<String, Integer> statData = StatUtils.setAddData(DateUtils.getDateTimes(date, new Date()), lists);
        // R.ok is returned even when no day rows matched.
        return R.ok().data(statData);
    }

    /**
     * 塔机获取事件报警类型数量
     *
     * @param projectId
     * @param type      1实时 2当天
     * @return
     */
    @GetMapping(value = "getEngTowerAlarmCount", name = "塔机获取事件报警类型数量")
    public R getEngTowerAlarmCount(Long projectId, Integer type) {
        // 权限验证
        try {
            // Null projectId and permission failures return R.Err before anything else.
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // An absent type defaults to 1, the realtime ranking.
        if (type == null) {
            type = 1;
        }
        // For a type other than 1 or 2 this empty list survives the switch, and the method returns
        // R.no().
        List<NameCountDate> lists = new ArrayList<>();
        switch (type) {
            case 1:
                // Type 1 counts live tower alarm rows.
                lists = engTowerAlarmService.getEngTowerAlarmCount(projectId);
                break;
            case 2:
                // Type 2 reads the tower hour-count table, with type equal to 2.
                lists = statEngTowerAlarmHourCountService.getEngTowerAlarmCount(projectId, type);
                break;
        }
        if (lists == null || lists.isEmpty()) {
            return R.no();
        }
        // A descending sort is needed so that the top four survive nameCountTop5.
        lists.sort(Comparator.comparing(NameCountDate::getCount).reversed());
        return R.ok().data(nameCountTop5(lists));
    }

    /**
     * 塔机获取24小时报警统计
     *
     * @param projectId
     * @return
     */
    @GetMapping(value = "getEngTowerAlarmHourStat", name = "塔机获取24小时报警统计")
    public R getEngTowerAlarmHourStat(Long projectId) {
        // Same null and permission guard as getEngTowerAlarmCount.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Only the rows for this project and today's date string are read.
        List<StatEngTowerAlarmHourCount> hourCounts = statEngTowerAlarmHourCountService.list(Wrappers.lambdaQuery(StatEngTowerAlarmHourCount.class).eq(StatEngTowerAlarmHourCount::getProjectId, projectId)
                .eq(StatEngTowerAlarmHourCount::getDate, DateUtils.getNowDateString()));
        List<NameCountDate> lists = new ArrayList<>();
        for (StatEngTowerAlarmHourCount hourCount : hourCounts) {
            NameCountDate nameCountDate = new NameCountDate();
            // Tower types are not strings and are converted with toString(); a null type or hour
            // would throw NullPointerException.
            nameCountDate.setType(hourCount.getType().toString());
            nameCountDate.setDate(hourCount.getHour().toString());
            nameCountDate.setName(hourCount.getType().toString());
            nameCountDate.setCount(hourCount.getCount());
            lists.add(nameCountDate);
        }
        // 数据重置
        StatData<String, Integer> statData = StatUtils.setAddData(DateUtils.get24HourTimesForString(), lists, DateUtils.get24HourTimesString());
        return R.ok().data(statData);
    }

    /**
     * 塔机获取近7天报警统计
     *
     * @param projectId
     * @return
     */
    @GetMapping(value = "getEngTowerAlarmDayStat", name = "塔机获取近7天报警统计")
    public R getEngTowerAlarmDayStat(Long projectId) {
        // Same null and permission guard as getEngTowerAlarmCount.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // A single instant serves as both the query lower bound and the axis start.
        Date date = DateUtils.getIntDate(-7);
        // Rows dated on or after that instant are read, with no upper bound.
        List<StatEngTowerAlarmDayCount> hourCounts = statEngTowerAlarmDayCountService.list(Wrappers.lambdaQuery(StatEngTowerAlarmDayCount.class).eq(StatEngTowerAlarmDayCount::getProjectId, projectId)
                .ge(StatEngTowerAlarmDayCount::getDate, date));
        List<NameCountDate> lists = new ArrayList<>();
        for (StatEngTowerAlarmDayCount hourCount : hourCounts) {
            NameCountDate nameCountDate = new NameCountDate();
            nameCountDate.setType(hourCount.getType().toString());
            // The date is formatted with DateUtils.YMD, as in the environment day series.
            nameCountDate.setDate(DateUtils.YMD.format(hourCount.getDate()));
            nameCountDate.setName(hourCount.getType().toString());
            nameCountDate.setCount(hourCount.getCount());
            lists.add(nameCountDate);
        }
        // 数据重置
        StatData<String, Integer> statData = StatUtils.setAddData(DateUtils.getDateTimes(date, new Date()), lists);
        return R.ok().data(statData);
    }

    /**
     * 升降机获取事件报警类型数量
     *
     * @param projectId
     * @param type      1实时 2当天
     * @return
     */
    @GetMapping(value = "getEngHoistAlarmCount", name = "升降机获取事件报警类型数量")
    public R getEngHoistAlarmCount(Long projectId, Integer type) {
        // 权限验证
        try {
            // The hoist ranking follows the same flow as the tower ranking: guard, default type 1,
            // choose the source, reject an empty result, sort, then trim.
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            // A missing projectId or a denied project both end here.
            return R.Err(e);
        }
        if (type == null) {
            type = 1;
        }
        // A type other than 1 or 2 leaves this list empty, which leads to R.no().
        List<NameCountDate> lists = new ArrayList<>();
        switch (type) {
            case 1:
                // Realtime counts come from the raw hoist alarm service.
                lists = engHoistAlarmService.getEngHoistAlarmCount(projectId);
                break;
            case 2:
                // Type 2 reads the hoist hour-count table.
                lists = statEngHoistAlarmHourCountService.getEngHoistAlarmCount(projectId, type);
                break;
        }
        if (lists == null || lists.isEmpty()) {
            return R.no();
        }
        // Highest counts first, so that nameCountTop5 keeps the four largest.
        lists.sort(Comparator.comparing(NameCountDate::getCount).reversed());
        return R.ok().data(nameCountTop5(lists));
    }

    /**
     * 升降机获取24小时报警统计
     *
     * @param projectId
     * @return
     */
    @GetMapping(value = "getEngHoistAlarmHourStat", name = "升降机获取24小时报警统计")
    public R getEngHoistAlarmHourStat(Long projectId) {
        // Same null and permission guard as getEngHoistAlarmCount.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Today's hoist hour rows for the project are read by date string.
        List<StatEngHoistAlarmHourCount> hourCounts = statEngHoistAlarmHourCountService.list(Wrappers.lambdaQuery(StatEngHoistAlarmHourCount.class).eq(StatEngHoistAlarmHourCount::getProjectId, projectId)
                .eq(StatEngHoistAlarmHourCount::getDate, DateUtils.getNowDateString()));
        List<NameCountDate> lists = new ArrayList<>();
        for (StatEngHoistAlarmHourCount hourCount : hourCounts) {
            NameCountDate nameCountDate = new NameCountDate();
            // The type is converted with toString(); null type or hour values would throw
            // NullPointerException.
            nameCountDate.setType(hourCount.getType().toString());
            nameCountDate.setDate(hourCount.getHour().toString());
            nameCountDate.setName(hourCount.getType().toString());
            nameCountDate.setCount(hourCount.getCount());
            lists.add(nameCountDate);
        }
        // 数据重置
        StatData<String, Integer> statData = StatUtils.setAddData(DateUtils.get24HourTimesForString(), lists, DateUtils.get24HourTimesString());
        return R.ok().data(statData);
    }

    /**
     * 升降机获取近7天报警统计
     *
     * @param projectId
     * @return
     */
    @GetMapping(value = "getEngHoistAlarmDayStat", name = "升降机获取近7天报警统计")
    public R getEngHoistAlarmDayStat(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // A single instant serves as both the query lower bound and the axis start.
        Date date = DateUtils.getIntDate(-7);
        // Hoist day rows on or after that instant are read, with no upper bound.
        List<StatEngHoistAlarmDayCount> hourCounts = statEngHoistAlarmDayCountService.list(Wrappers.lambdaQuery(StatEngHoistAlarmDayCount.class).eq(StatEngHoistAlarmDayCount::getProjectId, projectId)
                .ge(StatEngHoistAlarmDayCount::getDate, date));
        List<NameCountDate> lists = new ArrayList<>();
        for (StatEngHoistAlarmDayCount hourCount : hourCounts) {
            NameCountDate nameCountDate = new NameCountDate();
            nameCountDate.setType(hourCount.getType().toString());
            nameCountDate.setDate(DateUtils.YMD.format(hourCount.getDate()));
            nameCountDate.setName(hourCount.getType().toString());
            nameCountDate.setCount(hourCount.getCount());
            lists.add(nameCountDate);
        }
        // 数据重置
        StatData<String, Integer> statData = StatUtils.setAddData(DateUtils.getDateTimes(date, new Date()), lists);
        return R.ok().data(statData);
    }

    /**
     * 卸料获取事件报警类型数量
     *
     * @param projectId
     * @param type      1实时 2当天
     * @return
     */
    @GetMapping(value = "getEngUnloadingAlarmCount", name = "卸料获取事件报警类型数量")
    public R getEngUnloadingAlarmCount(Long projectId, Integer type) {
        // 权限验证
        try {
            // The unloading ranking uses the same guard, default and branch pattern as the tower
            // ranking.
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        if (type == null) {
            type = 1;
        }
        // An unmatched type keeps this list empty and returns R.no().
        List<NameCountDate> lists = new ArrayList<>();
        switch (type) {
            case 1:
                // Realtime counts come from the raw unloading alarm service.
                lists = engUnloadingAlarmService.getEngUnloadingAlarmCount(projectId);
                break;
            case 2:
                // Type 2 reads the unloading hour-count table.
                lists = statEngUnloadingAlarmHourCountService.getEngUnloadingAlarmCount(projectId, type);
                break;
        }
        if (lists == null || lists.isEmpty()) {
            return R.no();
        }
        // The descending sort makes the trimmed ranking keep the largest four.
        lists.sort(Comparator.comparing(NameCountDate::getCount).reversed());
        return R.ok().data(nameCountTop5(lists));
    }

    /**
     * 卸料获取24小时报警统计
     *
     * @param projectId
     * @return
     */
    @GetMapping(value = "getEngUnloadingAlarmHourStat", name = "卸料获取24小时报警统计")
    public R getEngUnloadingAlarmHourStat(Long projectId) {
        // Same null and permission guard as getEngUnloadingAlarmCount.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Today's unloading hour rows for the project are read by date string.
        List<StatEngUnloadingAlarmHourCount> hourCounts = statEngUnloadingAlarmHourCountService.list(Wrappers.lambdaQuery(StatEngUnloadingAlarmHourCount.class).eq(StatEngUnloadingAlarmHourCount::getProjectId, projectId)
                .eq(StatEngUnloadingAlarmHourCount::getDate, DateUtils.getNowDateString()));
        List<NameCountDate> lists = new ArrayList<>();
        for (StatEngUnloadingAlarmHourCount hourCount : hourCounts) {
            NameCountDate nameCountDate = new NameCountDate();
            // Non-string types are converted with toString(); the hour becomes the date text.
            nameCountDate.setType(hourCount.getType().toString());
            nameCountDate.setDate(hourCount.getHour().toString());
            nameCountDate.setName(hourCount.getType().toString());
            nameCountDate.setCount(hourCount.getCount());
            lists.add(nameCountDate);
        }
        // 数据重置
        StatData<String, Integer> statData = StatUtils.setAddData(DateUtils.get24HourTimesForString(), lists, DateUtils.get24HourTimesString());
        return R.ok().data(statData);
    }

    /**
     * 卸料获取近7天报警统计
     *
     * @param projectId
     * @return
     */
    @GetMapping(value = "getEngUnloadingAlarmDayStat", name = "卸料获取近7天报警统计")
    public R getEngUnloadingAlarmDayStat(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // A single instant serves as both the query lower bound and the axis start.
        Date date = DateUtils.getIntDate(-7);
        // Unloading day rows on or after that instant are read, with no upper bound.
        List<StatEngUnloadingAlarmDayCount> hourCounts = statEngUnloadingAlarmDayCountService.list(Wrappers.lambdaQuery(StatEngUnloadingAlarmDayCount.class).eq(StatEngUnloadingAlarmDayCount::getProjectId, projectId)
                .ge(StatEngUnloadingAlarmDayCount::getDate, date));
        List<NameCountDate> lists = new ArrayList<>();
        for (StatEngUnloadingAlarmDayCount hourCount : hourCounts) {
            NameCountDate nameCountDate = new NameCountDate();
            nameCountDate.setType(hourCount.getType().toString());
            nameCountDate.setDate(DateUtils.YMD.format(hourCount.getDate()));
            nameCountDate.setName(hourCount.getType().toString());
            nameCountDate.setCount(hourCount.getCount());
            lists.add(nameCountDate);
        }
        // 数据重置
        StatData<String, Integer> statData = StatUtils.setAddData(DateUtils.getDateTimes(date, new Date()), lists);
        return R.ok().data(statData);
    }

    /**
     * 安全帽获取事件报警类型数量
     *
     * @param projectId
     * @param type      1实时 2当天
     * @return
     */
    @GetMapping(value = "getTraceHelmetAlarmCount", name = "安全帽获取事件报警类型数量")
    public R getTraceHelmetAlarmCount(Long projectId, Integer type) {
        // 权限验证
        try {
            // The helmet ranking follows the same guard, default and branch pattern as the other
            // sources.
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        if (type == null) {
            type = 1;
        }
        // An unmatched type leaves this list empty and returns R.no().
        List<NameCountDate> lists = new ArrayList<>();
        switch (type) {
            case 1:
                // Realtime helmet counts come from the helmet history service.
                lists = traceHelmetAlarmHistoryService.getTraceHelmetAlarmCount(projectId);
                break;
            case 2:
                // Type 2 reads the helmet hour-count table.
                lists = statTraceHelmetAlarmHourCountService.getTraceHelmetAlarmCount(projectId, type);
                break;
        }
        if (lists == null || lists.isEmpty()) {
            return R.no();
        }
        // Sort descending before trimming to the top entries.
        lists.sort(Comparator.comparing(NameCountDate::getCount).reversed());
        return R.ok().data(nameCountTop5(lists));
    }

    /**
     * 安全帽获取24小时报警统计
     *
     * @param projectId
     * @return
     */
    @GetMapping(value = "getTraceHelmetAlarmHourStat", name = "安全帽获取24小时报警统计")
    public R getTraceHelmetAlarmHourStat(Long projectId) {
        // Same null and permission guard as getTraceHelmetAlarmCount.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Today's helmet hour rows for the project are read by date string.
        List<StatTraceHelmetAlarmHourCount> hourCounts = statTraceHelmetAlarmHourCountService.list(Wrappers.lambdaQuery(StatTraceHelmetAlarmHourCount.class)
                .eq(StatTraceHelmetAlarmHourCount::getProjectId, projectId).eq(StatTraceHelmetAlarmHourCount::getDate, DateUtils.getNowDateString()));
        List<NameCountDate> lists = new ArrayList<>();
        for (StatTraceHelmetAlarmHourCount hourCount : hourCounts) {
            NameCountDate nameCountDate = new NameCountDate();
            // The type is converted to a string; the hour becomes the date text.
            nameCountDate.setType(hourCount.getType().toString());
            nameCountDate.setDate(hourCount.getHour().toString());
            nameCountDate.setName(hourCount.getType().toString());
            nameCountDate.setCount(hourCount.getCount());
            lists.add(nameCountDate);
        }
        // 数据重置
        StatData<String, Integer> statData = StatUtils.setAddData(DateUtils.get24HourTimesForString(), lists, DateUtils.get24HourTimesString());
        return R.ok().data(statData);
    }

    /**
     * 安全帽获取近7天报警统计
     *
     * @param projectId
     * @return
     */
    @GetMapping(value = "getTraceHelmetAlarmDayStat", name = "安全帽获取近7天报警统计")
    public R getTraceHelmetAlarmDayStat(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // A single instant serves as both the query lower bound and the axis start.
        Date date = DateUtils.getIntDate(-7);
        // Helmet day rows on or after that instant are read.
        List<StatTraceHelmetAlarmDayCount> hourCounts = statTraceHelmetAlarmDayCountService.list(Wrappers.lambdaQuery(StatTraceHelmetAlarmDayCount.class).eq(StatTraceHelmetAlarmDayCount::getProjectId, projectId)
                .ge(StatTraceHelmetAlarmDayCount::getDate, date));
        List<NameCountDate> lists = new ArrayList<>();
        for (StatTraceHelmetAlarmDayCount hourCount : hourCounts) {
            NameCountDate nameCountDate = new NameCountDate();
            nameCountDate.setType(hourCount.getType().toString());
            nameCountDate.setDate(DateUtils.YMD.format(hourCount.getDate()));
            nameCountDate.setName(hourCount.getType().toString());
            nameCountDate.setCount(hourCount.getCount());
            lists.add(nameCountDate);
        }
        // 数据重置
        StatData<String, Integer> statData = StatUtils.setAddData(DateUtils.getDateTimes(date, new Date()), lists);
        return R.ok().data(statData);
    }

    /**
     * 手表获取事件报警类型数量
     *
     * @param projectId
     * @param type      1实时 2当天
     * @return
     */
    @GetMapping(value = "getTraceWatchesAlarmCount", name = "手表获取事件报警类型数量")
    public R getTraceWatchesAlarmCount(Long projectId, Integer type) {
        // 权限验证
        try {
            // The watch ranking follows the same guard, default and branch pattern as the other
            // sources.
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        if (type == null) {
            type = 1;
        }
        // An unmatched type keeps this list empty and returns R.no().
        List<NameCountDate> lists = new ArrayList<>();
        switch (type) {
            case 1:
                // Realtime watch counts come from the watch history service.
                lists = traceWatchesAlarmHistoryService.getTraceWatchesAlarmCount(projectId);
                break;
            case 2:
                // Type 2 reads the watch hour-count table.
                lists = statTraceWatchesAlarmHourCountService.getTraceWatchesAlarmCount(projectId, type);
                break;
        }
        if (lists == null || lists.isEmpty()) {
            return R.no();
        }
        // Sort descending before trimming to the top entries.
        lists.sort(Comparator.comparing(NameCountDate::getCount).reversed());
        return R.ok().data(nameCountTop5(lists));
    }

    /**
     * 手表获取24小时报警统计
     *
     * @param projectId
     * @return
     */
    @GetMapping(value = "getTraceWatchesAlarmHourStat", name = "手表获取24小时报警统计")
    public R getTraceWatchesAlarmHourStat(Long projectId) {
        // Same null and permission guard as getTraceWatchesAlarmCount.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Today's watch hour rows for the project are read by date string.
        List<StatTraceWatchesAlarmHourCount> hourCounts = statTraceWatchesAlarmHourCountService.list(Wrappers.lambdaQuery(StatTraceWatchesAlarmHourCount.class)
                .eq(StatTraceWatchesAlarmHourCount::getProjectId, projectId).eq(StatTraceWatchesAlarmHourCount::getDate, DateUtils.getNowDateString()));
        List<NameCountDate> lists = new ArrayList<>();
        for (StatTraceWatchesAlarmHourCount hourCount : hourCounts) {
            NameCountDate nameCountDate = new NameCountDate();
            // The type is converted to a string; the hour becomes the date text.
            nameCountDate.setType(hourCount.getType().toString());
            nameCountDate.setDate(hourCount.getHour().toString());
            nameCountDate.setName(hourCount.getType().toString());
            nameCountDate.setCount(hourCount.getCount());
            lists.add(nameCountDate);
        }
        // 数据重置
        StatData<String, Integer> statData = StatUtils.setAddData(DateUtils.get24HourTimesForString(), lists, DateUtils.get24HourTimesString());
        return R.ok().data(statData);
    }

    /**
     * 手表获取近7天报警统计
     *
     * @param projectId
     * @return
     */
    @GetMapping(value = "getTraceWatchesAlarmDayStat", name = "手表获取近7天报警统计")
    public R getTraceWatchesAlarmDayStat(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // A single instant serves as both the query lower bound and the axis start.
        Date date = DateUtils.getIntDate(-7);
        // Watch day rows on or after that instant are read.
        List<StatTraceWatchesAlarmDayCount> hourCounts = statTraceWatchesAlarmDayCountService.list(Wrappers.lambdaQuery(StatTraceWatchesAlarmDayCount.class).eq(StatTraceWatchesAlarmDayCount::getProjectId, projectId)
                .ge(StatTraceWatchesAlarmDayCount::getDate, date));
        List<NameCountDate> lists = new ArrayList<>();
        for (StatTraceWatchesAlarmDayCount hourCount : hourCounts) {
            NameCountDate nameCountDate = new NameCountDate();
            nameCountDate.setType(hourCount.getType().toString());
            nameCountDate.setDate(DateUtils.YMD.format(hourCount.getDate()));
            nameCountDate.setName(hourCount.getType().toString());
            nameCountDate.setCount(hourCount.getCount());
            lists.add(nameCountDate);
        }
        // 数据重置
        StatData<String, Integer> statData = StatUtils.setAddData(DateUtils.getDateTimes(date, new Date()), lists);
        return R.ok().data(statData);
    }

    /**
     * 固定区域获取事件报警类型数量
     *
     * @param projectId
     * @param type      1实时 2当天
     * @return
     */
    @GetMapping(value = "getHazFixedAlarmCount", name = "固定区域获取事件报警类型数量")
    public R getHazFixedAlarmCount(Long projectId, Integer type) {
        // 权限验证
        try {
            // The fixed-area ranking follows the same guard, default and branch pattern as the
            // other sources.
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        if (type == null) {
            type = 1;
        }
        // An unmatched type keeps this list empty and returns R.no().
        List<NameCountDate> lists = new ArrayList<>();
        switch (type) {
            case 1:
                // Realtime counts come from the raw fixed-area alarm service.
                lists = hazFixedAlarmService.getHazFixedAlarmCount(projectId);
                break;
            case 2:
                // Type 2 reads the fixed-area hour-count table.
                lists = statHazFixedAlarmHourCountService.getHazFixedAlarmCount(projectId, type);
                break;
        }
        if (lists == null || lists.isEmpty()) {
            return R.no();
        }
        // Sort descending before trimming to the top entries.
        lists.sort(Comparator.comparing(NameCountDate::getCount).reversed());
        return R.ok().data(nameCountTop5(lists));
    }

    /**
     * 固定区域获取24小时报警统计
     *
     * @param projectId
     * @return
     */
    @GetMapping(value = "getHazFixedAlarmHourStat", name = "固定区域获取24小时报警统计")
    public R getHazFixedAlarmHourStat(Long projectId) {
        // Same null and permission guard as getHazFixedAlarmCount.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Today's fixed-area hour rows for the project are read by date string.
        List<StatHazFixedAlarmHourCount> hourCounts = statHazFixedAlarmHourCountService.list(Wrappers.lambdaQuery(StatHazFixedAlarmHourCount.class).eq(StatHazFixedAlarmHourCount::getProjectId, projectId)
                .eq(StatHazFixedAlarmHourCount::getDate, DateUtils.getNowDateString()));
        List<NameCountDate> lists = new ArrayList<>();
        for (StatHazFixedAlarmHourCount hourCount : hourCounts) {
            NameCountDate nameCountDate = new NameCountDate();
            // The type is converted to a string; the hour becomes the date text.
            nameCountDate.setType(hourCount.getType().toString());
            nameCountDate.setDate(hourCount.getHour().toString());
            nameCountDate.setName(hourCount.getType().toString());
            nameCountDate.setCount(hourCount.getCount());
            lists.add(nameCountDate);
        }
        // 数据重置
        StatData<String, Integer> statData = StatUtils.setAddData(DateUtils.get24HourTimesForString(), lists);
        return R.ok().data(statData);
    }

    /**
     * 固定区域获取近7天报警统计
     *
     * @param projectId
     * @return
     */
    @GetMapping(value = "getHazFixedAlarmDayStat", name = "固定区域获取近7天报警统计")
    public R getHazFixedAlarmDayStat(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // A single instant serves as both the query lower bound and the axis start.
        Date date = DateUtils.getIntDate(-7);
        // Fixed-area day rows on or after that instant are read.
        List<StatHazFixedAlarmDayCount> hourCounts = statHazFixedAlarmDayCountService.list(Wrappers.lambdaQuery(StatHazFixedAlarmDayCount.class).eq(StatHazFixedAlarmDayCount::getProjectId, projectId)
                .ge(StatHazFixedAlarmDayCount::getDate, date));
        List<NameCountDate> lists = new ArrayList<>();
        for (StatHazFixedAlarmDayCount hourCount : hourCounts) {
            NameCountDate nameCountDate = new NameCountDate();
            nameCountDate.setType(hourCount.getType().toString());
            nameCountDate.setDate(DateUtils.YMD.format(hourCount.getDate()));
            nameCountDate.setName(hourCount.getType().toString());
            nameCountDate.setCount(hourCount.getCount());
            lists.add(nameCountDate);
        }
        // 数据重置
        StatData<String, Integer> statData = StatUtils.setAddData(DateUtils.getDateTimes(date, new Date()), lists);
        return R.ok().data(statData);
    }

    /**
     * 车辆获取事件报警类型数量
     *
     * @param projectId
     * @param type      1实时 2当天
     * @return
     */
    @GetMapping(value = "getEngVehicleAlarmCount", name = "车辆获取事件报警类型数量")
    public R getEngVehicleAlarmCount(Long projectId, Integer type) {
        // 权限验证
        try {
            // The vehicle ranking follows the same guard, default and branch pattern as the other
            // sources.
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        if (type == null) {
            type = 1;
        }
        // An unmatched type keeps this list empty and returns R.no().
        List<NameCountDate> lists = new ArrayList<>();
        switch (type) {
            case 1:
                // Realtime counts come from the vehicle history service.
                lists = engVehicleAlarmHistoryService.getEngVehicleAlarmCount(projectId);
                break;
            case 2:
                // Type 2 reads the vehicle hour-count table.
                lists = statEngVehicleAlarmHourCountService.getEngVehicleAlarmCount(projectId, type);
                break;
        }
        if (lists == null || lists.isEmpty()) {
            return R.no();
        }
        // Sort descending before trimming to the top entries.
        lists.sort(Comparator.comparing(NameCountDate::getCount).reversed());
        return R.ok().data(nameCountTop5(lists));
    }

    /**
     * 车辆获取24小时报警统计
     *
     * @param projectId
     * @return
     */
    @GetMapping(value = "getEngVehicleAlarmHourStat", name = "车辆获取24小时报警统计")
    public R getEngVehicleAlarmHourStat(Long projectId) {
        // Same null and permission guard as getEngVehicleAlarmCount.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Today's vehicle hour rows for the project are read by date string.
        List<StatEngVehicleAlarmHourCount> hourCounts = statEngVehicleAlarmHourCountService.list(Wrappers.lambdaQuery(StatEngVehicleAlarmHourCount.class).eq(StatEngVehicleAlarmHourCount::getProjectId, projectId)
                .eq(StatEngVehicleAlarmHourCount::getDate, DateUtils.getNowDateString()));
        List<NameCountDate> lists = new ArrayList<>();
        for (StatEngVehicleAlarmHourCount hourCount : hourCounts) {
            NameCountDate nameCountDate = new NameCountDate();
            // The type is converted to a string; the hour becomes the date text.
            nameCountDate.setType(hourCount.getType().toString());
            nameCountDate.setDate(hourCount.getHour().toString());
            nameCountDate.setName(hourCount.getType().toString());
            nameCountDate.setCount(hourCount.getCount());
            lists.add(nameCountDate);
        }
        // 数据重置
        StatData<String, Integer> statData = StatUtils.setAddData(DateUtils.get24HourTimesForString(), lists);
        return R.ok().data(statData);
    }

    /**
     * 车辆获取近7天报警统计
     *
     * @param projectId
     * @return
     */
    @GetMapping(value = "getEngVehicleAlarmDayStat", name = "车辆获取近7天报警统计")
    public R getEngVehicleAlarmDayStat(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // A single instant serves as both the query lower bound and the axis start.
        Date date = DateUtils.getIntDate(-7);
        // Vehicle day rows on or after that instant are read.
        List<StatEngVehicleAlarmDayCount> hourCounts = statEngVehicleAlarmDayCountService.list(Wrappers.lambdaQuery(StatEngVehicleAlarmDayCount.class).eq(StatEngVehicleAlarmDayCount::getProjectId, projectId)
                .ge(StatEngVehicleAlarmDayCount::getDate, date));
        List<NameCountDate> lists = new ArrayList<>();
        for (StatEngVehicleAlarmDayCount hourCount : hourCounts) {
            NameCountDate nameCountDate = new NameCountDate();
            nameCountDate.setType(hourCount.getType().toString());
            nameCountDate.setDate(DateUtils.YMD.format(hourCount.getDate()));
            nameCountDate.setName(hourCount.getType().toString());
            nameCountDate.setCount(hourCount.getCount());
            lists.add(nameCountDate);
        }
        // 数据重置
        StatData<String, Integer> statData = StatUtils.setAddData(DateUtils.getDateTimes(date, new Date()), lists);
        return R.ok().data(statData);
    }

    /**
     * 执法记录仪获取事件报警类型数量
     *
     * @param projectId
     * @param type      1实时 2当天
     * @return
     */
    @GetMapping(value = "getSafetyBodyCameraAlarmCount", name = "执法记录仪获取事件报警类型数量")
    public R getSafetyBodyCameraAlarmCount(Long projectId, Integer type) {
        // 权限验证
        try {
            // The body-camera ranking follows the same guard, default and branch pattern as the
            // other sources.
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        if (type == null) {
            type = 1;
        }
        // An unmatched type keeps this list empty and returns R.no().
        List<NameCountDate> lists = new ArrayList<>();
        switch (type) {
            case 1:
                // Realtime counts come from the body-camera history service.
                lists = safetyBodyCameraAlarmHistoryService.getSafetyBodyCameraAlarmCount(projectId);
                break;
            case 2:
                // Type 2 reads the body-camera hour-count table.
                lists = statSafetyBodyCameraAlarmHourCountService.getSafetyBodyCameraAlarmCount(projectId, type);
                break;
        }
        if (lists == null || lists.isEmpty()) {
            return R.no();
        }
        // Sort descending before trimming to the top entries.
        lists.sort(Comparator.comparing(NameCountDate::getCount).reversed());
        return R.ok().data(nameCountTop5(lists));
    }

    /**
     * 执法记录仪获取24小时报警统计
     *
     * @param projectId
     * @return
     */
    @GetMapping(value = "getSafetyBodyCameraAlarmHourStat", name = "执法记录仪获取24小时报警统计")
    public R getSafetyBodyCameraAlarmHourStat(Long projectId) {
        // Same null and permission guard as getSafetyBodyCameraAlarmCount.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Today's body-camera hour rows for the project are read by date string.
        List<StatSafetyBodyCameraAlarmHourCount> hourCounts = statSafetyBodyCameraAlarmHourCountService.list(Wrappers.lambdaQuery(StatSafetyBodyCameraAlarmHourCount.class)
                .eq(StatSafetyBodyCameraAlarmHourCount::getProjectId, projectId).eq(StatSafetyBodyCameraAlarmHourCount::getDate, DateUtils.getNowDateString()));
        List<NameCountDate> lists = new ArrayList<>();
        for (StatSafetyBodyCameraAlarmHourCount hourCount : hourCounts) {
            NameCountDate nameCountDate = new NameCountDate();
            // The type is converted to a string; the hour becomes the date text.
            nameCountDate.setType(hourCount.getType().toString());
            nameCountDate.setDate(hourCount.getHour().toString());
            nameCountDate.setName(hourCount.getType().toString());
            nameCountDate.setCount(hourCount.getCount());
            lists.add(nameCountDate);
        }
        // 数据重置
        StatData<String, Integer> statData = StatUtils.setAddData(DateUtils.get24HourTimesForString(), lists);
        return R.ok().data(statData);
    }

    /**
     * 执法记录仪获取近7天报警统计
     *
     * @param projectId
     * @return
     */
    @GetMapping(value = "getSafetyBodyCameraAlarmDayStat", name = "执法记录仪获取近7天报警统计")
    public R getSafetyBodyCameraAlarmDayStat(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // A single instant serves as both the query lower bound and the axis start.
        Date date = DateUtils.getIntDate(-7);
        // Body-camera day rows on or after that instant are read.
        List<StatSafetyBodyCameraAlarmDayCount> hourCounts = statSafetyBodyCameraAlarmDayCountService.list(Wrappers.lambdaQuery(StatSafetyBodyCameraAlarmDayCount.class).eq(StatSafetyBodyCameraAlarmDayCount::getProjectId, projectId)
                .ge(StatSafetyBodyCameraAlarmDayCount::getDate, date));
        List<NameCountDate> lists = new ArrayList<>();
        for (StatSafetyBodyCameraAlarmDayCount hourCount : hourCounts) {
            NameCountDate nameCountDate = new NameCountDate();
            nameCountDate.setType(hourCount.getType().toString());
            nameCountDate.setDate(DateUtils.YMD.format(hourCount.getDate()));
            nameCountDate.setName(hourCount.getType().toString());
            nameCountDate.setCount(hourCount.getCount());
            lists.add(nameCountDate);
        }
        // 数据重置
        StatData<String, Integer> statData = StatUtils.setAddData(DateUtils.getDateTimes(date, new Date()), lists);
        return R.ok().data(statData);
    }

    /**
     * 获取所有设备日报警次数
     *
     * @param projectId
     * @return
     */
    @GetMapping(value = "getAllEquAlarmNowDayCount", name = "获取所有设备日报警次数")
    public R getAllEquAlarmNowDayCount(Long projectId) {
        // The same guard runs here before any of the ten source queries.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        // The four history services return lists, and only each list's size is used as that
        // source's figure; a null list would throw at size() below.
        List<TraceWatchesAlarmHistory> traceWatchesAlarmHistories = traceWatchesAlarmHistoryService.getAlarmDayCount(projectId); // 手表
        List<TraceHelmetAlarmHistory> traceHelmetAlarmHistories = traceHelmetAlarmHistoryService.getAlarmDayCount(projectId); // 头盔
        List<SafetyBodyCameraAlarmHistory> safetyBodyCameraAlarmHistories = safetyBodyCameraAlarmHistoryService.getAlarmDayCount(projectId); // 执法仪
        List<EngVehicleAlarmHistory> engVehicleAlarmHistories = engVehicleAlarmHistoryService.getAlarmDayCount(projectId); // 车辆
        // The other six figures use a MyBatis-Plus count with last(), which appends the raw SQL
        // fragment to the end of the statement. Its leading AND depends on the WHERE clause
        // produced by eq. The column name inside the fragment is not checked against the entity
        // the way lambda columns are. DATE(column) = CURDATE() limits rows to the database
        // server's current date.
        int towerAlarm = engTowerAlarmService.count(Wrappers.lambdaQuery(EngTowerAlarm.class).eq(EngTowerAlarm::getProjectId, projectId)
                .last(" AND DATE(crane_time) = CURDATE() ")); // 塔吊报警
        // Hoist rows are dated by the hoist_time column.
        int hoistAlarm = engHoistAlarmService.count(Wrappers.lambdaQuery(EngHoistAlarm.class).eq(EngHoistAlarm::getProjectId, projectId)
                .last(" AND DATE(hoist_time) = CURDATE() ")); // 升降机
        // Unloading rows are dated by the timer column.
        int unloadingAlarm = engUnloadingAlarmService.count(Wrappers.lambdaQuery(EngUnloadingAlarm.class).eq(EngUnloadingAlarm::getProjectId, projectId)
                .last(" AND DATE(timer) = CURDATE() ")); // 卸料平台
        // Held as Integer rather than int; it is stored in the map like the other figures.
        Integer hazFixedAlarm = hazFixedAlarmService.count(Wrappers.lambdaQuery(HazFixedAlarm.class).eq(HazFixedAlarm::getProjectId, projectId) // 固定区域
                .last(" AND DATE(time) = CURDATE() "));
        // Camera rows are dated by the alarm_time column.
        int aiAlarm = aiAlarmService.count(Wrappers.lambdaQuery(AiAlarm.class).eq(AiAlarm::getProjectId, projectId) // 摄像头
                .last(" AND DATE(alarm_time) = CURDATE() "));
        // Environment rows are dated by the timer column, as for unloading.
        int envAlarm = envAlarmService.count(Wrappers.lambdaQuery(EnvAlarm.class).eq(EnvAlarm::getProjectId, projectId) // 环境
                .last(" AND DATE(timer) = CURDATE() "));
        // TODO 移动区域
        Map<String, Integer> map = new HashMap<>();
        // The keys are Chinese source labels; because this is a HashMap, the order of entries in
        // the response is not fixed.
        map.put("固定区域", hazFixedAlarm);
        // The mobile-area figure is always 0, since no query supplies it.
        map.put("移动区域", 0);
        map.put("手表", traceWatchesAlarmHistories.size());
        map.put("头盔", traceHelmetAlarmHistories.size());
        map.put("摄像头", aiAlarm);
        map.put("执法记录仪", safetyBodyCameraAlarmHistories.size());
        map.put("塔吊", towerAlarm);
        map.put("升降机", hoistAlarm);
        map.put("卸料平台", unloadingAlarm);
        map.put("车辆", engVehicleAlarmHistories.size());
        map.put("环境", envAlarm);
        // The response always holds all eleven keys, with no R.no branch for zero counts.
        return R.ok().data(map);
    }

    /**
     * Collapses a ranking to at most five entries. A list shorter than five comes back as the same
     * object. Otherwise, the first four entries are copied and everything from index 4 onward is
     * summed into one entry named "Other". It does not sort, so callers sort by count descending
     * first. For example, counts 9, 7, 5, 3, 2, 1 give 9, 7, 5, 3 and Other = 2 + 1 = 3.
     */
    public List<NameCountDate> nameCountTop5(List<NameCountDate> list) {
        // top is the output size. One slot is reserved for Other, which is why both loops split at
        // top - 1.
        int top = 5;
        int count = 0;
        // A null list passes through as null; the callers here return R.no() before a null list
        // can reach this method.
        if (list == null) {
            return null;
        }
        // A list of exactly five entries does not take this branch. Its fifth entry is folded into
        // Other with the same count, so 9, 7, 5, 3, 2 becomes 9, 7, 5, 3 and Other 2.
        if (list.size() < top) {
            return list;
        }
        List<NameCountDate> result = new ArrayList<>();
        // Indexes 0 to 3 are copied, and the result shares those objects with the input list.
        for (int i = 0; i < top - 1; i++) {
            result.add(list.get(i));
        }
        // Counts are summed from index 4 to the end into an int, so a total above
        // Integer.MAX_VALUE would wrap.
        for (int i = top - 1; i < list.size(); i++) {
            count += list.get(i).getCount();
        }
        // The Other entry gets a name, a count and type "0", but no date.
        NameCountDate vo = new NameCountDate();
        vo.setCount(count);
        vo.setName("Other");
        vo.setType("0");
        result.add(vo);
        return result;
    }

}
