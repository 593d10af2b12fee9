/*
 * Serves read-only helmet tracking data for a project over HTTP GET: device and alarm counts, the
 * newest device list, today's SOS alarms, a device's track, today's alarm levels, a device's
 * newest record and its online time today. Each handler first checks its required parameters and
 * calls userService.hasProjectPermission inside a try block. That call's return value is ignored,
 * so only a CustomException it throws stops the request, and that exception becomes R.Err. The
 * handlers then query the injected services and wrap the result in R. The only state they share is
 * the five services set once by the constructor.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.TraceHelmetAlarmHistory;
import com.obderix.scs.domain.TraceHelmetHistoryRecord;
import com.obderix.scs.domain.TraceHelmetNewestRecord;
import com.obderix.scs.domain.dto.CountNum;
import com.obderix.scs.domain.vo.LngLat;
import com.obderix.scs.domain.vo.OverviewCountVo;
import com.obderix.scs.domain.vo.TraceHelmetAlarmHistoryVo;
import com.obderix.scs.domain.vo.TraceHelmetDeviceVo;
import com.obderix.scs.domain.vo.WarnAlarmCount;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.TraceHelmetAlarmHistoryService;
import com.obderix.scs.service.TraceHelmetDeviceService;
import com.obderix.scs.service.TraceHelmetHistoryRecordService;
import com.obderix.scs.service.TraceHelmetNewestRecordService;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "traceHelmet", name = "定位设备层-安全帽运行数据")
public class TraceHelmetController {
    private final TraceHelmetNewestRecordService traceHelmetNewestRecordService;
    private final TraceHelmetHistoryRecordService traceHelmetHistoryRecordService;
    private final TraceHelmetAlarmHistoryService traceHelmetAlarmHistoryService;
    private final TraceHelmetDeviceService traceHelmetDeviceService;
    private final SysUserService userService;

    /**
     * Spring injects the services here; the parameters come in a different order from the field
     * declarations, which is harmless because each is assigned by name.
     */
    public TraceHelmetController(TraceHelmetNewestRecordService traceHelmetNewestRecordService, TraceHelmetAlarmHistoryService traceHelmetAlarmHistoryService, SysUserService userService, TraceHelmetDeviceService traceHelmetDeviceService, TraceHelmetHistoryRecordService traceHelmetHistoryRecordService) {
        this.traceHelmetNewestRecordService = traceHelmetNewestRecordService;
        this.traceHelmetAlarmHistoryService = traceHelmetAlarmHistoryService;
        this.userService = userService;
        this.traceHelmetDeviceService = traceHelmetDeviceService;
        this.traceHelmetHistoryRecordService = traceHelmetHistoryRecordService;
    }

    /**
     * Builds CountNum from the total, online, daily-alarm and SOS counts, in that argument order.
     */
    @GetMapping(value = "getCountInfo", name = "获取安全帽统计总数、在线数、报警数")
    public R getCountInfo(Long projectId) {
        try {
            if (projectId == null) throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        //在线数
        Integer onLine = traceHelmetNewestRecordService.getOnLineCount(projectId);
        //定位设备总数量
        Integer all = traceHelmetDeviceService.getAllCount(projectId);
        //日报警总数量  type=1→SOS
        List<TraceHelmetAlarmHistory> list = traceHelmetAlarmHistoryService.getAlarmDayCount(projectId);
        // A null alarm list is replaced by an empty one, so both alarmDay and sos come out as 0
        // instead of failing.
        if (list == null) list = new ArrayList<>();
        Integer alarmDay = list.size();
        // count() returns a long, which is turned into an Integer by going through a string; for
        // example, 3 becomes "3" and then 3.
        Integer sos = Integer.valueOf(list.stream().filter(o -> o.getTypeId() == 1).count() + "");
        return R.ok().data(new CountNum(all, onLine, alarmDay, sos));
    }

    @GetMapping(value = "getHelmetNewestList", name = "获取安全帽定位设备最新详细信息集合")
    public R getHelmetNewestList(Long projectId) {
        List<TraceHelmetDeviceVo> byId;
        try {
            if (projectId == null) throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Passes projectId and leaves the other three filter arguments null.
        byId = traceHelmetDeviceService.getList(projectId, null, null, null);
        //只保留inOutState为1的设备
        byId = byId.stream().filter(o -> o.getInOutState() == 1).collect(Collectors.toList());
        return R.ok().data(byId);
    }

    /**
     * Gathers the same four numbers as getCountInfo but puts them in OverviewCountVo in the order
     * online, total, SOS, daily alarms.
     */
    @GetMapping(value = "getCountNum", name = "获取总览数量")
    public R getCountNum(Long projectId) {
        try {
            if (projectId == null) throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        //在线数
        Integer onLine = traceHelmetNewestRecordService.getOnLineCount(projectId);
        //定位设备总数量
        Integer all = traceHelmetDeviceService.getAllCount(projectId);
        //日报警总数量  type=1→SOS
        List<TraceHelmetAlarmHistory> list = traceHelmetAlarmHistoryService.getAlarmDayCount(projectId);
        // There is no null replacement here, unlike getCountInfo, so this relies on
        // getAlarmDayCount returning a list.
        Integer alarmDay = list.size();
        Integer sos = Integer.valueOf(list.stream().filter(o -> o.getTypeId() == 1).count() + "");
        return R.ok().data(new OverviewCountVo(onLine, all, sos, alarmDay));
    }

    @GetMapping(value = "getSOS", name = "获取设备SOS报警信息")
    public R getSOS(Long projectId) {
        try {
            if (projectId == null) throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The current date is passed as the service's date argument.
        List<TraceHelmetAlarmHistoryVo> list = traceHelmetAlarmHistoryService.getSOS(projectId, new Date());
        // Only a null list gives R.no(); an empty list is still returned as a success.
        return null != list ? R.ok().data(list) : R.no();
    }

    @GetMapping(value = "getTrack", name = "获取定位轨迹")
    public R getTrack(String code, Long startTime, Long endTime) {
        List<TraceHelmetHistoryRecord> list;
        try {
            if (code == null) throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            Date startDate = null;
            Date endDate = null;
            if (startTime != null) startDate = new Date(startTime);
            if (endTime != null) endDate = new Date(endTime);
            LambdaQueryWrapper<TraceHelmetHistoryRecord> wrapper = Wrappers.lambdaQuery(TraceHelmetHistoryRecord.class);
            // Points whose latitude or longitude is 0 are left out in the query itself.
            wrapper.ne(TraceHelmetHistoryRecord::getLat, 0);
            wrapper.ne(TraceHelmetHistoryRecord::getLng, 0);
            wrapper.eq(TraceHelmetHistoryRecord::getDeviceCode, code);
            // The time range is applied only when both bounds are given; a single bound is ignored
            // and the full history is returned.
            if (null != startDate && null != endDate) {
                wrapper.between(TraceHelmetHistoryRecord::getTestTime, startDate, endDate);
            }
            // Ascending testTime order is what lets the loop below compare each point with the
            // previous kept one.
            wrapper.orderByAsc(TraceHelmetHistoryRecord::getTestTime);
            list = traceHelmetHistoryRecordService.list(wrapper);
            // An empty result returns NOT_FIND before any permission check; otherwise permission
            // is checked against the first record's project.
            if (list == null || list.isEmpty()) throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            userService.hasProjectPermission(list.get(0).getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        //去除位置重合的点只保留一个
        List<TraceHelmetHistoryRecord> records = new ArrayList<>();
        // Only consecutive repeats are dropped; a sequence A, A, B, A keeps A, B, A because A
        // comes back after B.
        for (TraceHelmetHistoryRecord twhr : list) {
            //如果两个坐标都不为空，则继续下面的操作；否则跳过本轮循环，继续下一轮循环
            if (null == twhr.getLat() || null == twhr.getLng()) continue;
            if (records.isEmpty()) {
                records.add(twhr);
                continue;
            }
            //如果之前的最后一个点的坐标和现在点的坐标一致，则跳过本轮循环，不进行添加到集合
            TraceHelmetHistoryRecord twhr1 = records.get(records.size() - 1);
            // Coordinates are compared with equals, so a point is kept if either its latitude or
            // its longitude differs even slightly.
            if (!(twhr1.getLat().equals(twhr.getLat())) || !(twhr1.getLng().equals(twhr.getLng())))
                records.add(twhr);
        }
        List<LngLat> lngLats = new ArrayList<>();
        for (TraceHelmetHistoryRecord record : records) {
            // Each point carries receiptTime, while the filtering and ordering above use testTime.
            lngLats.add(new LngLat(record.getLng(), record.getLat(), record.getReceiptTime()));
        }
        return R.isNotBlank(lngLats);
    }

    @GetMapping(value = "getAlarmStateCount", name = "大屏查询安全帽当日报警和预警统计")
    public R getAlarmStateCount(Long projectId, String deviceCode) {
        // Missing parameters are reported through R.no rather than through the exception path used
        // by the other handlers.
        if (null == projectId || null == deviceCode) return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        try {
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The raw SQL added by last() limits rows to those whose alarm_time falls on today's date
        // by the database clock.
        List<TraceHelmetAlarmHistory> list = traceHelmetAlarmHistoryService.list(Wrappers.lambdaQuery(TraceHelmetAlarmHistory.class)
                .eq(TraceHelmetAlarmHistory::getProjectId, projectId)
                .eq(TraceHelmetAlarmHistory::getDeviceCode, deviceCode)
                .last(" AND DATE(alarm_time) = CURDATE() "));
        // Alarms with level 1 are counted as the first value and level 2 as the second; alarms
        // with any other level are not counted.
        return R.ok().data(new WarnAlarmCount(list.stream().filter(o -> o.getLevel() == 1).count(), list.stream().filter(o -> o.getLevel() == 2).count()));
    }

    @GetMapping(value = "getNewestByCode", name = "通过deviceCode获取安全帽定位设备最新详细信息")
    public R getNewestByCode(Long projectId, String deviceCode) {
        TraceHelmetNewestRecord newestRecord;
        try {
            // Both projectId and deviceCode are required.
            if (projectId == null || deviceCode == null) throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            List<TraceHelmetNewestRecord> list = traceHelmetNewestRecordService.list(Wrappers.lambdaQuery(TraceHelmetNewestRecord.class).eq(TraceHelmetNewestRecord::getProjectId, projectId).eq(TraceHelmetNewestRecord::getDeviceCode, deviceCode));
            if (list == null || list.isEmpty()) throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            // If several rows match, only the first one is returned.
            newestRecord = list.get(0);
            // The permission check uses the record's own projectId, which equals the requested one
            // because the query filters on it.
            userService.hasProjectPermission(newestRecord.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.ok().data(newestRecord);
    }

    @GetMapping(value = "getTimeCountByCode", name = "通过设备编号查询当天在线时长")
    public R getTimeCountByCode(Long projectId, String deviceCode) {
        if (null == projectId || deviceCode == null) return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        try {
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Counts today's history rows for the device, with the day taken from receipt_time by the
        // database clock.
        int count = traceHelmetHistoryRecordService.count(Wrappers.lambdaQuery(TraceHelmetHistoryRecord.class).eq(TraceHelmetHistoryRecord::getProjectId, projectId)
                .eq(TraceHelmetHistoryRecord::getDeviceCode, deviceCode)
                .last(" AND DATE(receipt_time) = CURDATE() "));
        // Each row counts as 10 seconds online; for example, 360 rows give 3600 seconds, and that
        // number is formatted by secondsToHMS.
        String s = DateUtils.secondsToHMS(count * 10);
        return R.ok().data(s);
    }

}
