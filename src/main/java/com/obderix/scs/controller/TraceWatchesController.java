/*
 * Serves a watch-tracking REST API under "traceWatches". The read endpoints check project access,
 * then return counts, device lists, latest readings, SOS alarms, tracks and daily figures. The
 * POST "test" endpoint takes in a JSON array of watch readings. Most read endpoints validate their
 * inputs and call userService.hasProjectPermission inside a try block, and any CustomException
 * there becomes an R.Err response before the main query runs. Ingestion matches each reading to a
 * registered device, builds a newest-record row, derives alarms from flags, a stationary counter
 * and per-project thresholds, updates the device row, and finally writes newest, history, alarm
 * and carousel rows in batches.
 */
package com.obderix.scs.controller;

import com.alibaba.fastjson.JSONArray;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.obderix.scs.domain.LaborPerson;
import com.obderix.scs.domain.MessageAlarmCarousel;
import com.obderix.scs.domain.TraceWatchesAlarmHistory;
import com.obderix.scs.domain.TraceWatchesAlarmSwitch;
import com.obderix.scs.domain.TraceWatchesDevice;
import com.obderix.scs.domain.TraceWatchesHistoryRecord;
import com.obderix.scs.domain.TraceWatchesNewestRecord;
import com.obderix.scs.domain.TraceWatchesThreshold;
import com.obderix.scs.domain.dto.CountNum;
import com.obderix.scs.domain.vo.LngLat;
import com.obderix.scs.domain.vo.OverviewCountVo;
import com.obderix.scs.domain.vo.TraceWatchesAlarmHistoryVo;
import com.obderix.scs.domain.vo.TraceWatchesDeviceVo;
import com.obderix.scs.domain.vo.WarnAlarmCount;
import com.obderix.scs.domain.vo.WatchesYuanziVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.MessageAlarmCarouselService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.TextService;
import com.obderix.scs.service.TraceWatchesAlarmHistoryService;
import com.obderix.scs.service.TraceWatchesAlarmSwitchService;
import com.obderix.scs.service.TraceWatchesDeviceService;
import com.obderix.scs.service.TraceWatchesHistoryRecordService;
import com.obderix.scs.service.TraceWatchesNewestRecordService;
import com.obderix.scs.service.TraceWatchesThresholdService;
import com.obderix.scs.utils.CoordinateTransformUtil;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.TransformUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 手表数据记录表 前端控制器
 * </p>
 */
@RestController
@RequestMapping(
        value = "traceWatches",
        name = "定位设备层-手表运行数据"
)
public class TraceWatchesController {

    private final TraceWatchesNewestRecordService traceWatchesNewestRecordService;

    private final TraceWatchesHistoryRecordService traceWatchesHistoryRecordService;

    private final TraceWatchesAlarmHistoryService traceWatchesAlarmHistoryService;

    private final TraceWatchesDeviceService traceWatchesDeviceService;

    private final SysUserService userService;


    /**
     * Every field-injected service below is used only by the ingest endpoint: raw payload storage,
     * thresholds, alarm switches, person lookup and the alarm carousel.
     */
    @Autowired
    private TextService textService;


    @Autowired
    private TraceWatchesThresholdService traceWatchesThresholdService;

    @Autowired
    private TraceWatchesAlarmSwitchService traceWatchesAlarmSwitchService;


    @Autowired
    private LaborPersonService laborPersonService;

    @Autowired
    private MessageAlarmCarouselService messageAlarmCarouselService;


    /**
     * Spring resolves each parameter by type, so the parameter order does not have to follow the
     * order of the fields.
     */
    public TraceWatchesController(TraceWatchesNewestRecordService traceWatchesNewestRecordService, TraceWatchesAlarmHistoryService traceWatchesAlarmHistoryService,SysUserService userService, TraceWatchesDeviceService traceWatchesDeviceService, TraceWatchesHistoryRecordService traceWatchesHistoryRecordService) {
        this.traceWatchesNewestRecordService = traceWatchesNewestRecordService;
        this.traceWatchesAlarmHistoryService = traceWatchesAlarmHistoryService;
        this.userService = userService;
        this.traceWatchesDeviceService = traceWatchesDeviceService;
        this.traceWatchesHistoryRecordService = traceWatchesHistoryRecordService;
    }


    /**
     * Returns a CountNum of total devices, online devices, the alarm count from getAlarmDayCount
     * and the SOS count for one project.
     */
    @GetMapping(
            value = "getCountInfo",
            name = "获取手表统计总数、在线数、报警数"
    )
    public R getCountInfo(Long projectId) {
        // A null projectId or a failed hasProjectPermission call surfaces as a CustomException and
        // becomes R.Err before any count query runs.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        Integer onLine = traceWatchesNewestRecordService.getOnLineCount(projectId);
        Integer all = traceWatchesDeviceService.getAllCount(projectId);
        List<TraceWatchesAlarmHistory> list = traceWatchesAlarmHistoryService.getAlarmDayCount(projectId);
        // A null alarm list becomes empty, so the size and the stream below yield zero instead of
        // failing.
        if (list==null) list=new ArrayList<>();
        Integer alarmDay = list.size();
        // Counts alarms of type 1, the type ingestion assigns to an SOS flag. The stream count is
        // a long, so it passes through a string to become an Integer. For example, alarms of types
        // 1, 3, 1, 9, 6 give alarmDay 5 and sos 2.
        Integer sos = Integer.valueOf(list.stream().map(TraceWatchesAlarmHistory::getTypeId).filter(typeId->typeId==1L).count()+"");
        // CountNum takes the total first and the online count second; getCountNum below passes the
        // same figures to OverviewCountVo in a different order.
        return R.ok().data(new CountNum(all,onLine,alarmDay,sos));
    }


    /**
     * Returns the project's device view objects, keeping only those whose inOutState equals 1.
     */
    @GetMapping(
            value = "getWatchesNewestList",
            name = "获取手表定位设备最新详细信息"
    )
    public R getWatchesNewestList(Long projectId) {
        try {
            if (projectId == null ) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // All five trailing filter arguments are null, so the only restriction passed to getList
        // is the project.
        List<TraceWatchesDeviceVo> byId = traceWatchesDeviceService.getList(projectId,null,null,null,null,null);
        byId = byId.stream().filter(o->o.getInOutState()==1).collect(Collectors.toList());
        return R.ok().data(byId);
    }


    /**
     * Looks up the newest record for a device code and checks permission against that record's own
     * project. projectId must be present but takes no part in the query.
     */
    @GetMapping(
            value = "getNewestByCode",
            name = "通过deviceCode获取手表定位设备最新详细信息"
    )
    public R getNewestByCode(Long projectId, String deviceCode) {
        TraceWatchesNewestRecord newestRecord;
        try {
            if (projectId == null ||deviceCode==null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // Queries by device code alone; if several rows match, the first one returned is used.
            List<TraceWatchesNewestRecord> list = traceWatchesNewestRecordService.list(Wrappers.<TraceWatchesNewestRecord>lambdaQuery().eq(TraceWatchesNewestRecord::getDeviceCode, deviceCode));
            if(list==null||list.isEmpty()){
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            newestRecord=list.get(0);
            // Permission is checked after the lookup, so an unknown code reports NOT_FIND_ERROR
            // whatever the caller's access.
            userService.hasProjectPermission(newestRecord.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.ok().data(newestRecord);
    }


    /**
     * Returns the same figures as getCountInfo, packed into OverviewCountVo in the order online,
     * total, SOS, alarm count.
     */
    @GetMapping(
            value = "getCountNum",
            name = "获取总览数量"
    )
    public R getCountNum(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        Integer onLine =traceWatchesNewestRecordService.getOnLineCount(projectId);
        Integer all = traceWatchesDeviceService.getAllCount(projectId);
        List<TraceWatchesAlarmHistory> list = traceWatchesAlarmHistoryService.getAlarmDayCount(projectId);
        Integer alarmDay = list.size();
        // Type 1 alarms are counted as SOS, as in getCountInfo; alarms of types 1, 1, 7 give
        // alarmDay 3 and sos 2.
        Integer sos = Integer.valueOf(list.stream().map(TraceWatchesAlarmHistory::getTypeId).filter(typeId->typeId==1L).count()+"");
        return R.ok().data(new OverviewCountVo(onLine,all,sos,alarmDay));
    }


    /**
     * Returns SOS alarm view objects for a project, passing the current time to the service. A
     * null result gives R.no() rather than an empty list.
     */
    @GetMapping(
            value = "getSOS",
            name = "获取设备SOS报警信息"
    )
    public R getSOS(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<TraceWatchesAlarmHistoryVo> list = traceWatchesAlarmHistoryService.getSOS(projectId, new Date());
        return null != list ? R.ok().data(list) : R.no();
    }


    /**
     * Returns the ordered track of a device as longitude/latitude points. There is no projectId
     * parameter: access is checked against the project of the first device registered under the
     * code.
     */
    @GetMapping(
            value = "getTrack",
            name = "获取定位轨迹"
    )
    public R getTrack(String code, Long startTime,Long endTime) {
        // Unlike the other read endpoints, the whole body sits inside the try, so NOT_FIND_ERROR
        // from either lookup also returns through R.Err.
        try {
            if (code==null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            List<TraceWatchesDevice> trackDevices = traceWatchesDeviceService.list(Wrappers.<TraceWatchesDevice>lambdaQuery().eq(TraceWatchesDevice::getDeviceCode, code));
            if(trackDevices==null||trackDevices.isEmpty()){
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            // If several devices share the code, only the first one's project is checked.
            userService.hasProjectPermission(trackDevices.get(0).getProjectId());
            Date startDate = null, endDate = null;
            // Both bounds are epoch milliseconds, as new Date(long) expects.
            if (startTime != null) {
                startDate = new Date(startTime);
            }
            if (endTime != null) {
                endDate = new Date(endTime);
            }
            LambdaQueryWrapper<TraceWatchesHistoryRecord> wrapper = Wrappers.lambdaQuery(TraceWatchesHistoryRecord.class);
            wrapper.eq(TraceWatchesHistoryRecord::getDeviceCode, code);
            // Rows with a zero latitude or longitude are excluded in the query itself. This also
            // removes the 0.0 placeholder that ingestion stores when a device has no earlier
            // position.
            wrapper.ne(TraceWatchesHistoryRecord::getLat, 0);
            wrapper.ne(TraceWatchesHistoryRecord::getLng, 0);
            // The time range applies only when both bounds are given; with one bound or none, the
            // whole history for the code is returned.
            if(startDate!=null&&endDate!=null) {
                wrapper.between(TraceWatchesHistoryRecord::getTestTime, startDate, endDate);
            }
            // Ascending test time lets the duplicate removal below collapse runs of the same
            // position.
            wrapper.orderByAsc(TraceWatchesHistoryRecord::getTestTime);
            List<TraceWatchesHistoryRecord> list = traceWatchesHistoryRecordService.list(wrapper);
            // An empty result is reported as NOT_FIND_ERROR rather than as an empty track.
            if(list==null||list.isEmpty()){
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            List<TraceWatchesHistoryRecord> records = new ArrayList<>();
            // Drops points with a null coordinate and any point equal to the last one kept. Only
            // neighbours are compared, so positions A, A, B, A become A, B, A.
            for (TraceWatchesHistoryRecord twhr : list) {
                if (twhr.getLat() == null || twhr.getLng() == null) continue;
                if (records.isEmpty()) records.add(twhr);
                else {
                    TraceWatchesHistoryRecord twhr1 = records.get(records.size() - 1);
                    if (twhr1.getLat().equals(twhr.getLat()) && twhr1.getLng().equals(twhr.getLng())) continue;
                    else records.add(twhr);
                }
            }
            List<LngLat> lngLats=new ArrayList<>();
            for (TraceWatchesHistoryRecord record:records){
                // Each point carries the receipt time, although the query ordered rows by test
                // time.
                lngLats.add(new LngLat(record.getLng(),record.getLat(),record.getReceiptTime()));
            }
            return R.isNotBlank(lngLats);
        } catch (CustomException e) {
            return R.Err(e);
        }
    }


    /**
     * Counts today's level 1 and level 2 alarms for one device. Ingestion writes level 1 for warn
     * thresholds and level 2 for alarm thresholds and flags.
     */
    @GetMapping(
            value = "getAlarmStateCount",
            name = "大屏查询手表当日报警和预警统计"
    )
    public R getAlarmStateCount(Long projectId,String deviceCode){
        // Both ids are required and the query filters on both, so a device code from another
        // project counts nothing.
        try {
            if(projectId==null||deviceCode==null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // last() appends the raw SQL fragment after the generated conditions, limiting rows to
        // those whose alarm_time falls on the database's current date.
        List<TraceWatchesAlarmHistory> list = traceWatchesAlarmHistoryService.list(Wrappers.lambdaQuery(TraceWatchesAlarmHistory.class).
                eq(TraceWatchesAlarmHistory::getProjectId, projectId).
                eq(TraceWatchesAlarmHistory::getDeviceCode, deviceCode).
                last(" AND DATE(alarm_time) = CURDATE() "));
        // WarnAlarmCount receives the level 1 count first and the level 2 count second; alarms
        // with levels 1, 2, 2 give (1, 2).
        return R.ok().data(new WarnAlarmCount(list.stream().filter(o->o.getLevel()==1).count(),list.stream().filter(o->o.getLevel()==2).count()));
    }


    /**
     * Returns a formatted duration for one device today, derived from how many history rows that
     * device produced.
     */
    @GetMapping(
            value = "getTimeCountByCode",
            name = "通过设备编号查询当天在线时长"
    )
    public R getTimeCountByCode(Long projectId,String deviceCode){
        try {
            if(projectId==null||deviceCode==null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // As in the alarm count above, the date condition is raw SQL appended with last() and
        // compares receipt_time with the database's current date.
        int count = traceWatchesHistoryRecordService.count(Wrappers.lambdaQuery(TraceWatchesHistoryRecord.class).
                eq(TraceWatchesHistoryRecord::getProjectId, projectId).
                eq(TraceWatchesHistoryRecord::getDeviceCode, deviceCode).
                last(" AND DATE(receipt_time) = CURDATE() "));
        // Each counted row adds ten seconds: 360 rows give 3600 seconds, which then goes to
        // DateUtils.secondsToHMS.
        String s = DateUtils.secondsToHMS(count * 10);
        return R.ok().data(s);
    }


    /**
     * Takes in a JSON array of watch readings and returns nothing; every failure is printed and
     * swallowed. Readings whose imei matches no registered device code are skipped. For each
     * match, a newest record is built, alarms are derived and the device row is updated at once.
     * Newest, history, alarm and carousel rows are written together after the loop, so an
     * exception midway leaves earlier device updates in place but writes none of the batched rows.
     */
    @PostMapping(
            value = "test",
            name = "测试"
    )
    public void test(@RequestBody String message) {
        try {
            // The raw body is saved before parsing, so even a payload that later fails to parse is
            // kept.
            textService.save("text_yuanzi_watches_real", message);
            List<WatchesYuanziVo> list;
            try {
                // A body that does not parse as a JSON array of these readings makes the method
                // return silently, after the raw save above.
                list = JSONArray.parseArray(message, WatchesYuanziVo.class);
            } catch (Exception e) {
                return;
            }
            if (list == null || list.isEmpty())  return;
            // One timestamp serves as receipt time for every reading in this payload, so all its
            // rows and alarms share it.
            Date date = new Date();
            List<TraceWatchesNewestRecord> newestRecords = new ArrayList<>();
            List<TraceWatchesHistoryRecord> historyRecords=new ArrayList<>();
            List<TraceWatchesAlarmHistory> alarmHistories = new ArrayList<>();
            TraceWatchesDevice device = null;
            // Devices and existing newest records for all imeis in the payload are loaded with two
            // IN queries up front and matched in memory inside the loop.
            List<String> imeis = list.stream().map(WatchesYuanziVo::getImei).collect(Collectors.toList());
            List<TraceWatchesDevice> devices = traceWatchesDeviceService.list(Wrappers.<TraceWatchesDevice>lambdaQuery().in(TraceWatchesDevice::getDeviceCode, imeis));
            List<TraceWatchesNewestRecord> newests = traceWatchesNewestRecordService.list(Wrappers.<TraceWatchesNewestRecord>lambdaQuery().in(TraceWatchesNewestRecord::getDeviceCode, imeis));
            // Lists the device codes known to the device table; readings whose imei is not among
            // them are skipped.
            List<String> collect = devices.stream().map(TraceWatchesDevice::getDeviceCode).collect(Collectors.toList());
            for (WatchesYuanziVo watchesYuanziVo : list) {
                if (!collect.contains(watchesYuanziVo.getImei())) continue;
                device=null;
                for (TraceWatchesDevice traceWatchesDevice : devices) {
                    if (traceWatchesDevice.getDeviceCode().equals(watchesYuanziVo.getImei())) {
                        device = traceWatchesDevice;
                        break;
                    }
                }
                TraceWatchesNewestRecord newest = null;
                // The newest record comes from the list loaded before the loop. A second reading
                // for the same imei in one payload therefore compares against the stored row, not
                // the one built just before it.
                for (TraceWatchesNewestRecord newestRecord : newests) {
                    if (newestRecord.getDeviceCode().equals(watchesYuanziVo.getImei())) {
                        newest = newestRecord;
                        break;
                    }
                }
                if (device == null) continue;
                //查询该项目阈值设置
                List<TraceWatchesThreshold> twt = traceWatchesThresholdService
                        .list(Wrappers.<TraceWatchesThreshold>lambdaQuery()
                                .eq(TraceWatchesThreshold::getProjectId, device.getProjectId()));
                //查询报警开关
                List<TraceWatchesAlarmSwitch> alarmSwitches = traceWatchesAlarmSwitchService.list(Wrappers
                        .<TraceWatchesAlarmSwitch>lambdaQuery()
                        .eq(TraceWatchesAlarmSwitch::getProjectId, device.getProjectId()));
                // A type id present in this list suppresses that alarm type for the project. A
                // null list means there are no switch rows, so nothing is suppressed.
                List<Long> alarmTypeSwitches=null;
                if(alarmSwitches!=null&&!alarmSwitches.isEmpty()) {
                    alarmTypeSwitches = alarmSwitches.stream().map(TraceWatchesAlarmSwitch::getTypeId).collect(Collectors.toList());
                }
                // A fresh record is built for every reading, so fields absent from the reading
                // stay null instead of keeping stored values. The one exception is the position
                // kept when there is no fix.
                TraceWatchesNewestRecord traceWatchesNewestRecord = new TraceWatchesNewestRecord();
                //设备最新数据
                if(newest!=null)   traceWatchesNewestRecord.setId(newest.getId());
                // A missing location or the literal "0,0" marks the reading as having no fix.
                // Otherwise the text is split at the comma into longitude, then latitude.
                if(watchesYuanziVo.getLocation()!=null&&!"0,0".equals(watchesYuanziVo.getLocation())) {
                    traceWatchesNewestRecord.setIsMiss(0);
                    traceWatchesNewestRecord.setMissTime(date);
                    String[] loaction=watchesYuanziVo.getLocation().split(",");
                    //设备国内外标志位(0境外；1境内) 如果是国内 不需要转换
                    if(device.getIsInland()!=null&&device.getIsInland()==1) {
                        traceWatchesNewestRecord.setLng(Double.parseDouble(loaction[0]));
                        traceWatchesNewestRecord.setLat(Double.parseDouble(loaction[1]));

                    }else{
                        //国外 gcj转wgs
                        double lng = Double.parseDouble(loaction[0]);
                        double lat = Double.parseDouble(loaction[1]);
                        // The converted pair is read back as longitude at index 0 and latitude at
                        // index 1.
                        double[] doubles = CoordinateTransformUtil.gcj02towgs84(lng, lat);
                        traceWatchesNewestRecord.setLng(doubles[0]);
                        traceWatchesNewestRecord.setLat(doubles[1]);
                    }
                }else{
                    // Without a fix, the last stored position is kept; a device with no stored row
                    // gets 0.0, 0.0, which getTrack filters out.
                    traceWatchesNewestRecord.setIsMiss(1);
                    if(newest==null){
                        traceWatchesNewestRecord.setLng(0.0);
                        traceWatchesNewestRecord.setLat(0.0);
                    }else{
                        traceWatchesNewestRecord.setLng(newest.getLng());
                        traceWatchesNewestRecord.setLat(newest.getLat());
                    }
                }
                traceWatchesNewestRecord.setDeviceCode(watchesYuanziVo.getImei());
                traceWatchesNewestRecord.setProjectId(device.getProjectId());
                // Receipt time is the shared server time from above, while testTime comes from the
                // reading's own date and time fields.
                traceWatchesNewestRecord.setReceiptTime(date);
                if(watchesYuanziVo.getHeartRate()!=null){
                    // Heart rate fills both hb and heartBeat; the type 9 threshold check below
                    // reads heartBeat.
                    traceWatchesNewestRecord.setHb(Integer.valueOf(watchesYuanziVo.getHeartRate()));
                    traceWatchesNewestRecord.setHeartBeat(Integer.valueOf(watchesYuanziVo.getHeartRate()));
                }
                if(watchesYuanziVo.getTemperature()!=null) {
                    traceWatchesNewestRecord.setBodyTemp(Double.valueOf(watchesYuanziVo.getTemperature()));
                }
                // Booleans from the reading are stored as 1 for true and 0 for false.
                if(watchesYuanziVo.getIsWearing()!=null){
                    traceWatchesNewestRecord.setIsWearing(watchesYuanziVo.getIsWearing() ? 1 : 0);
                }
                if(watchesYuanziVo.getBloodOxygen()!=null) {
                    traceWatchesNewestRecord.setBo(Integer.valueOf(watchesYuanziVo.getBloodOxygen()));
                }
                if(watchesYuanziVo.getBattery()!=null) {
                    traceWatchesNewestRecord.setElectricity(Integer.valueOf(watchesYuanziVo.getBattery()));
                }
                if(watchesYuanziVo.getBpSystolic()!=null) {
                    traceWatchesNewestRecord.setSbp(Integer.valueOf(watchesYuanziVo.getBpSystolic()));
                }
                if(watchesYuanziVo.getStepCount()!=null) {
                    traceWatchesNewestRecord.setStep(Integer.valueOf(watchesYuanziVo.getStepCount()));
                }
                if(watchesYuanziVo.getBpDiastolic()!=null) {
                    traceWatchesNewestRecord.setDbp(Integer.valueOf(watchesYuanziVo.getBpDiastolic()));
                }
                if(watchesYuanziVo.getCalories()!=null) {
                    traceWatchesNewestRecord.setCal(Double.valueOf(watchesYuanziVo.getCalories()));
                }
                // A missing online flag is stored as state 0.
                if(watchesYuanziVo.getIsOnline()!=null){
                    traceWatchesNewestRecord.setDeviceState(watchesYuanziVo.getIsOnline() ? 1 : 0);
                }else{
                    traceWatchesNewestRecord.setDeviceState(0);
                }
                if(watchesYuanziVo.getLocationDate()!=null&&watchesYuanziVo.getLocationTime()!=null) {
                    // "20" is prepended to locationDate and locationTime is appended, and the
                    // result is parsed with DateUtils.YMDHMS. A parse failure or a missing part
                    // falls back to the current time.
                    String dateTime = "20" + watchesYuanziVo.getLocationDate() + watchesYuanziVo.getLocationTime();
                    try {
                        traceWatchesNewestRecord.setTestTime(DateUtils.YMDHMS.parse(dateTime));
                    } catch (Exception e) {
                        traceWatchesNewestRecord.setTestTime(new Date());//如果时间转换不了，则赋值当前时间
                        System.out.println("时间转换异常！");
                        System.out.println(e.getMessage());
                    }
                }else{
                    traceWatchesNewestRecord.setTestTime(new Date());
                }
                //更新设备绑定表
                device.setElectricity(traceWatchesNewestRecord.getElectricity());
                device.setState(traceWatchesNewestRecord.getDeviceState());
                // Stationary counter: while the watch is worn, each reading at exactly the stored
                // coordinates adds one to the stored count. A reading without a fix copies the
                // stored position, so it also counts as unchanged. Any move, a missing count, no
                // stored row, or an unworn reading resets the count to 0.
                if (traceWatchesNewestRecord.getIsWearing() != null && traceWatchesNewestRecord.getIsWearing() == 1) {
                    if (newest != null&&traceWatchesNewestRecord.getLng().equals(newest.getLng())&&traceWatchesNewestRecord.getLat().equals(newest.getLat())&&newest.getLocationCount()!=null)
                        traceWatchesNewestRecord.setLocationCount(newest.getLocationCount()+1);
                    else
                        traceWatchesNewestRecord.setLocationCount(0);
                    // At 30 the count raises a level 2 alarm of type 10, unless type 10 is
                    // suppressed, and is reset to 0 either way. For example, a stored count of 29
                    // plus one more identical worn reading gives 30, an alarm, and a stored count
                    // of 0.
                    if (traceWatchesNewestRecord.getLocationCount() == 30) {
                        if(alarmTypeSwitches==null||!alarmTypeSwitches.contains(10L)) {
                            traceWatchesNewestRecord.setAlarm(2);
                            traceWatchesNewestRecord.setTypeId(10L);
                            //更新设备绑定表
                            device.setAlarmLevel(2);
                            device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                            // Flag and stationary alarms carry no alarm value, unlike the
                            // threshold alarms below.
                            TraceWatchesAlarmHistory alarmHistory = new TraceWatchesAlarmHistory();
                            alarmHistory.setProjectId(device.getProjectId());
                            alarmHistory.setDeviceCode(device.getDeviceCode());
                            alarmHistory.setState(1);
                            alarmHistory.setTypeId(10L);
                            alarmHistory.setLevel(2);
                            alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                            alarmHistories.add(alarmHistory);
                        }
                        traceWatchesNewestRecord.setLocationCount(0);
                    }
                }else{
                    traceWatchesNewestRecord.setLocationCount(0);
                }
                // The fall-down and SOS flags each raise a level 2 alarm, of type 6 and type 1.
                // Each adds its own history row, and because SOS is checked last, the newest
                // record shows type 1 when both are set.
                if((alarmTypeSwitches==null||!alarmTypeSwitches.contains(6L))&&watchesYuanziVo.getFalldown()!=null&&watchesYuanziVo.getFalldown()) {
                    traceWatchesNewestRecord.setAlarm(2);
                    traceWatchesNewestRecord.setTypeId(6L);
                    //更新设备绑定表
                    device.setAlarmLevel(2);
                    device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                    TraceWatchesAlarmHistory alarmHistory = new TraceWatchesAlarmHistory();
                    alarmHistory.setProjectId(device.getProjectId());
                    alarmHistory.setDeviceCode(device.getDeviceCode());
                    alarmHistory.setState(1);
                    alarmHistory.setTypeId(6L);
                    alarmHistory.setLevel(2);
                    alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                    alarmHistories.add(alarmHistory);
                }
                if ((alarmTypeSwitches==null||!alarmTypeSwitches.contains(1L)) && watchesYuanziVo.getSos() != null && watchesYuanziVo.getSos()) {
                    traceWatchesNewestRecord.setAlarm(2);
                    traceWatchesNewestRecord.setTypeId(1L);
                    //更新设备绑定表
                    device.setAlarmLevel(2);
                    device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                    TraceWatchesAlarmHistory alarmHistory = new TraceWatchesAlarmHistory();
                    alarmHistory.setProjectId(device.getProjectId());
                    alarmHistory.setDeviceCode(device.getDeviceCode());
                    alarmHistory.setState(1);
                    alarmHistory.setTypeId(1L);
                    alarmHistory.setLevel(2);
                    alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                    alarmHistories.add(alarmHistory);
                }
                // When no flag alarm fired, alarm and typeId start at 0 here; the threshold checks
                // below may still overwrite them.
                if(traceWatchesNewestRecord.getAlarm()==null){
                    traceWatchesNewestRecord.setAlarm(0);
                    traceWatchesNewestRecord.setTypeId(0L);
                }
                // Each project threshold row is checked in turn, keyed by its type id, and type
                // ids without a case are ignored. A later match overwrites the alarm, typeId and
                // device alarm level set earlier, while every match adds its own history row.
                // Inside the switch, continue moves on to the next threshold row.
                for (TraceWatchesThreshold th : twt) {
                    switch (th.getTypeId().toString()) {
                        // Blood oxygen (type 3) checks only lower bounds. The check is skipped
                        // when type 3 is suppressed or the value equals the stored newest value,
                        // so an unchanged reading does not alarm again. With alarmDownValue 90 and
                        // warnDownValue 94, a reading of 92 gives level 1.
                        case "3": {
                            //标检化血氧处理
                            if((alarmTypeSwitches!=null&&alarmTypeSwitches.contains(3L))|| (newest != null && newest.getBo() != null && newest.getBo().equals(traceWatchesNewestRecord.getBo())))
                                continue;
                            TraceWatchesAlarmHistory alarmHistory = null;
                            // A missing reading skips the check.
                            if(traceWatchesNewestRecord.getBo()==null) continue;
                            // Reaching alarmDownValue gives level 2; warnDownValue is tried for
                            // level 1 only when that bound is missed or null.
                            if ((th.getAlarmDownValue()!=null &&traceWatchesNewestRecord.getBo()<=th.getAlarmDownValue())) {
                                traceWatchesNewestRecord.setAlarm(2);
                                traceWatchesNewestRecord.setTypeId(3L);
                                alarmHistory = new TraceWatchesAlarmHistory();
                                //更新设备绑定表
                                device.setAlarmLevel(2);
                                device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                alarmHistory.setProjectId(device.getProjectId());
                                alarmHistory.setDeviceCode(device.getDeviceCode());
                                alarmHistory.setState(1);
                                alarmHistory.setTypeId(3L);
                                alarmHistory.setLevel(2);
                                alarmHistory.setAlarmValue(traceWatchesNewestRecord.getBo());
                                alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                            } else if (th.getWarnDownValue()!=null && traceWatchesNewestRecord.getBo() <= th.getWarnDownValue()) {
                                traceWatchesNewestRecord.setAlarm(1);
                                traceWatchesNewestRecord.setTypeId(3L);
                                alarmHistory = new TraceWatchesAlarmHistory();
                                //更新设备绑定表
                                device.setAlarmLevel(1);
                                device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                alarmHistory.setProjectId(device.getProjectId());
                                alarmHistory.setDeviceCode(device.getDeviceCode());
                                alarmHistory.setState(1);
                                alarmHistory.setTypeId(3L);
                                alarmHistory.setLevel(1);
                                alarmHistory.setAlarmValue(traceWatchesNewestRecord.getBo());
                                alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                            }
                            // A history row is created only when a bound is matched; a value
                            // within limits leaves the record's alarm fields as they were.
                            if (alarmHistory != null) {
                                alarmHistories.add(alarmHistory);
                            }
                            break;
                        }
                        // Systolic pressure (type 4) is checked against both bounds: level 2 at or
                        // above alarmValue or at or below alarmDownValue, otherwise level 1
                        // against warnValue and warnDownValue. For example, alarmValue 160 and
                        // warnValue 140 with a reading of 150 give level 1. The same suppression
                        // and unchanged-value skip applies as for blood oxygen.
                        case "4": {
                            if((alarmTypeSwitches!=null&&alarmTypeSwitches.contains(4L))|| (newest != null && newest.getSbp() != null && newest.getSbp().equals(traceWatchesNewestRecord.getSbp())))
                                continue;
                            TraceWatchesAlarmHistory alarmHistory = null;
                            if(traceWatchesNewestRecord.getSbp()==null) continue;
                            if ((th.getAlarmValue()!=null && traceWatchesNewestRecord.getSbp() >= th.getAlarmValue())
                                    || (th.getAlarmDownValue()!=null && traceWatchesNewestRecord.getSbp() <= th.getAlarmDownValue())) {
                                traceWatchesNewestRecord.setAlarm(2);
                                traceWatchesNewestRecord.setTypeId(4L);
                                alarmHistory = new TraceWatchesAlarmHistory();
                                //更新设备绑定表
                                device.setAlarmLevel(2);
                                device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                alarmHistory.setProjectId(device.getProjectId());
                                alarmHistory.setDeviceCode(device.getDeviceCode());
                                alarmHistory.setState(1);
                                alarmHistory.setTypeId(4L);
                                alarmHistory.setLevel(2);
                                alarmHistory.setAlarmValue(traceWatchesNewestRecord.getSbp());
                                alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                            } else if ((th.getWarnValue()!=null &&traceWatchesNewestRecord.getSbp() >= th.getWarnValue())
                                    || (th.getWarnDownValue()!=null && traceWatchesNewestRecord.getSbp() <= th.getWarnDownValue())) {
                                traceWatchesNewestRecord.setAlarm(1);
                                traceWatchesNewestRecord.setTypeId(4L);
                                alarmHistory = new TraceWatchesAlarmHistory();
                                //更新设备绑定表
                                device.setAlarmLevel(1);
                                device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                alarmHistory.setProjectId(device.getProjectId());
                                alarmHistory.setDeviceCode(device.getDeviceCode());
                                alarmHistory.setState(1);
                                alarmHistory.setTypeId(4L);
                                alarmHistory.setLevel(1);
                                alarmHistory.setAlarmValue(traceWatchesNewestRecord.getSbp());
                                alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                            }
                            if (alarmHistory != null) {
                                alarmHistories.add(alarmHistory);
                            }
                            break;
                        }
                        // Body temperature (type 5) uses the same two-sided rule, and the stored
                        // alarm value is rounded to an int. A reading of 38.6 against alarmValue
                        // 38.5 gives a level 2 alarm recorded as 39.
                        case "5": {
                            if((alarmTypeSwitches!=null&&alarmTypeSwitches.contains(5L))|| (newest != null && newest.getBodyTemp() != null && newest.getBodyTemp().equals(traceWatchesNewestRecord.getBodyTemp())))
                                continue;
                            TraceWatchesAlarmHistory alarmHistory = null;
                            if(traceWatchesNewestRecord.getBodyTemp()==null) continue;
                            if ((th.getAlarmValue()!=null && traceWatchesNewestRecord.getBodyTemp() >= th.getAlarmValue())
                                    || (th.getAlarmDownValue()!=null && traceWatchesNewestRecord.getBodyTemp() <= th.getAlarmDownValue())) {
                                traceWatchesNewestRecord.setAlarm(2);
                                traceWatchesNewestRecord.setTypeId(5L);
                                alarmHistory = new TraceWatchesAlarmHistory();
                                //更新设备绑定表
                                device.setAlarmLevel(2);
                                device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                alarmHistory.setProjectId(device.getProjectId());
                                alarmHistory.setDeviceCode(device.getDeviceCode());
                                alarmHistory.setState(1);
                                alarmHistory.setTypeId(5L);
                                alarmHistory.setLevel(2);
                                alarmHistory.setAlarmValue((int) Math.round(traceWatchesNewestRecord.getBodyTemp()));
                                alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                            } else if ((th.getWarnValue()!=null && traceWatchesNewestRecord.getBodyTemp() >= th.getWarnValue())
                                    || (th.getWarnDownValue()!=null && traceWatchesNewestRecord.getBodyTemp() <= th.getWarnDownValue())) {
                                traceWatchesNewestRecord.setAlarm(1);
                                traceWatchesNewestRecord.setTypeId(5L);
                                alarmHistory = new TraceWatchesAlarmHistory();
                                //更新设备绑定表
                                device.setAlarmLevel(1);
                                device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                alarmHistory.setProjectId(device.getProjectId());
                                alarmHistory.setDeviceCode(device.getDeviceCode());
                                alarmHistory.setState(1);
                                alarmHistory.setTypeId(5L);
                                alarmHistory.setLevel(1);
                                alarmHistory.setAlarmValue((int) Math.round(traceWatchesNewestRecord.getBodyTemp()));
                                alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                            }
                            if (alarmHistory != null) {
                                alarmHistories.add(alarmHistory);
                            }
                            break;
                        }
                        // Battery (type 7) only has lower limits, read from alarmValue and
                        // warnValue rather than the down fields. With alarmValue 10 and warnValue
                        // 20, a reading of 15 gives level 1 and a reading of 8 gives level 2.
                        case "7": {
                            if((alarmTypeSwitches!=null&&alarmTypeSwitches.contains(7L))|| (newest != null && newest.getElectricity() != null && newest.getElectricity().equals(traceWatchesNewestRecord.getElectricity())))
                                continue;
                            TraceWatchesAlarmHistory alarmHistory = null;
                            if(traceWatchesNewestRecord.getElectricity()==null) continue;
                            if (th.getAlarmValue()!=null && traceWatchesNewestRecord.getElectricity() <= th.getAlarmValue()) {
                                traceWatchesNewestRecord.setAlarm(2);
                                traceWatchesNewestRecord.setTypeId(7L);
                                alarmHistory = new TraceWatchesAlarmHistory();
                                //更新设备绑定表
                                device.setAlarmLevel(2);
                                device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                alarmHistory.setProjectId(device.getProjectId());
                                alarmHistory.setDeviceCode(device.getDeviceCode());
                                alarmHistory.setState(1);
                                alarmHistory.setTypeId(7L);
                                alarmHistory.setAlarmValue(traceWatchesNewestRecord.getElectricity());
                                alarmHistory.setLevel(2);
                                alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                            } else if (th.getWarnValue()!=null && traceWatchesNewestRecord.getElectricity() <= th.getWarnValue()) {
                                traceWatchesNewestRecord.setAlarm(1);
                                traceWatchesNewestRecord.setTypeId(7L);
                                alarmHistory = new TraceWatchesAlarmHistory();
                                //更新设备绑定表
                                device.setAlarmLevel(1);
                                device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                alarmHistory.setProjectId(device.getProjectId());
                                alarmHistory.setDeviceCode(device.getDeviceCode());
                                alarmHistory.setState(1);
                                alarmHistory.setTypeId(7L);
                                alarmHistory.setLevel(1);
                                alarmHistory.setAlarmValue(traceWatchesNewestRecord.getElectricity());
                                alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                            }
                            if (alarmHistory != null) {
                                alarmHistories.add(alarmHistory);
                            }
                            break;
                        }
                        // Heart rate (type 9) uses the two-sided rule, checking the heartBeat
                        // field.
                        case "9": {
                            if((alarmTypeSwitches!=null&&alarmTypeSwitches.contains(9L))|| (newest != null && newest.getHeartBeat() != null && newest.getHeartBeat().equals(traceWatchesNewestRecord.getHeartBeat())))
                                continue;
                            TraceWatchesAlarmHistory alarmHistory = null;
                            if(traceWatchesNewestRecord.getHeartBeat()==null) continue;
                            if ((th.getAlarmValue()!=null && traceWatchesNewestRecord.getHeartBeat() >= th.getAlarmValue())
                                    || (th.getAlarmDownValue()!=null && traceWatchesNewestRecord.getHeartBeat() <= th.getAlarmDownValue())) {
                                traceWatchesNewestRecord.setAlarm(2);
                                traceWatchesNewestRecord.setTypeId(9L);
                                alarmHistory = new TraceWatchesAlarmHistory();
                                //更新设备绑定表
                                device.setAlarmLevel(2);
                                device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                alarmHistory.setProjectId(device.getProjectId());
                                alarmHistory.setDeviceCode(device.getDeviceCode());
                                alarmHistory.setState(1);
                                alarmHistory.setTypeId(9L);
                                alarmHistory.setLevel(2);
                                alarmHistory.setAlarmValue(traceWatchesNewestRecord.getHeartBeat());
                                alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                            } else if ((th.getWarnValue()!=null && traceWatchesNewestRecord.getHeartBeat() >= th.getWarnValue())
                                    || (th.getWarnDownValue()!=null && traceWatchesNewestRecord.getHeartBeat() <= th.getWarnDownValue())) {
                                traceWatchesNewestRecord.setAlarm(1);
                                traceWatchesNewestRecord.setTypeId(9L);
                                alarmHistory = new TraceWatchesAlarmHistory();
                                //更新设备绑定表
                                device.setAlarmLevel(1);
                                device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                alarmHistory.setProjectId(device.getProjectId());
                                alarmHistory.setDeviceCode(device.getDeviceCode());
                                alarmHistory.setState(1);
                                alarmHistory.setTypeId(9L);
                                alarmHistory.setLevel(1);
                                alarmHistory.setAlarmValue(traceWatchesNewestRecord.getHeartBeat());
                                alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                            }
                            if (alarmHistory != null) {
                                alarmHistories.add(alarmHistory);
                            }
                            break;
                        }
                        // Diastolic pressure (type 11) uses the two-sided rule; as the last case,
                        // it falls out of the switch without a break.
                        case "11": {
                            if((alarmTypeSwitches!=null&&alarmTypeSwitches.contains(11L))|| (newest != null && newest.getDbp() != null && newest.getDbp().equals(traceWatchesNewestRecord.getDbp())))
                                continue;
                            TraceWatchesAlarmHistory alarmHistory = null;
                            if(traceWatchesNewestRecord.getDbp()==null) continue;
                            if ((th.getAlarmValue()!=null && traceWatchesNewestRecord.getDbp() >= th.getAlarmValue())
                                    || (th.getAlarmDownValue()!=null && traceWatchesNewestRecord.getDbp() <= th.getAlarmDownValue())) {
                                traceWatchesNewestRecord.setAlarm(2);
                                traceWatchesNewestRecord.setTypeId(11L);
                                alarmHistory = new TraceWatchesAlarmHistory();
                                //更新设备绑定表
                                device.setAlarmLevel(2);
                                device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                alarmHistory.setProjectId(device.getProjectId());
                                alarmHistory.setDeviceCode(device.getDeviceCode());
                                alarmHistory.setState(1);
                                alarmHistory.setTypeId(11L);
                                alarmHistory.setLevel(2);
                                alarmHistory.setAlarmValue(traceWatchesNewestRecord.getDbp());
                                alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                            } else if ((th.getWarnValue()!=null && traceWatchesNewestRecord.getDbp() >= th.getWarnValue())
                                    || (th.getWarnDownValue()!=null && traceWatchesNewestRecord.getDbp() <= th.getWarnDownValue())) {
                                traceWatchesNewestRecord.setAlarm(1);
                                traceWatchesNewestRecord.setTypeId(11L);
                                alarmHistory = new TraceWatchesAlarmHistory();
                                //更新设备绑定表
                                device.setAlarmLevel(1);
                                device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                alarmHistory.setProjectId(device.getProjectId());
                                alarmHistory.setDeviceCode(device.getDeviceCode());
                                alarmHistory.setState(1);
                                alarmHistory.setTypeId(11L);
                                alarmHistory.setLevel(1);
                                alarmHistory.setAlarmValue(traceWatchesNewestRecord.getDbp());
                                alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                            }
                            if (alarmHistory != null) {
                                alarmHistories.add(alarmHistory);
                            }
                        }
                    }
                }
                newestRecords.add(traceWatchesNewestRecord);
                // The history row is a JSON copy of the newest record. Clearing its id makes
                // saveBatch insert a new row instead of carrying the newest row's id.
                TraceWatchesHistoryRecord traceWatchesHistoryRecord = TransformUtils.convertJSON(traceWatchesNewestRecord, TraceWatchesHistoryRecord.class);
                traceWatchesHistoryRecord.setId(null);
                historyRecords.add(traceWatchesHistoryRecord);
                //更新手表设备列表
                traceWatchesDeviceService.updateById(device);
            }
            // Nothing is written when no reading matched a device. Newest rows with a stored id
            // are updated, and the others are inserted.
            if(!newestRecords.isEmpty()){
                traceWatchesNewestRecordService.saveOrUpdateBatch(newestRecords);
                traceWatchesHistoryRecordService.saveBatch(historyRecords);
                // Alarm rows are saved before the carousel rows are built, because each carousel
                // entry copies alarm.getId() after the save.
                traceWatchesAlarmHistoryService.saveBatch(alarmHistories);
                List<MessageAlarmCarousel> carousels=new ArrayList<>();
                // One carousel entry is built per alarm, with the device code used as both serial
                // and name; readState starts at 0.
                for (TraceWatchesAlarmHistory alarm : alarmHistories) {
                    MessageAlarmCarousel messageAlarmCarousel = new MessageAlarmCarousel();
                    messageAlarmCarousel.setDeviceType(1);
                    messageAlarmCarousel.setState(1);
                    messageAlarmCarousel.setAlarmId(alarm.getId());
                    messageAlarmCarousel.setLevel(alarm.getLevel());
                    messageAlarmCarousel.setTypeId(alarm.getTypeId());
                    messageAlarmCarousel.setTime(alarm.getAlarmTime());
                    messageAlarmCarousel.setDeviceSn(alarm.getDeviceCode());
                    messageAlarmCarousel.setDeviceName(alarm.getDeviceCode());
                    messageAlarmCarousel.setProjectId(alarm.getProjectId());
                    messageAlarmCarousel.setReadState(0);
                    // 取该报警所属设备绑定的人员
                    TraceWatchesDevice alarmDevice = null;
                    // The owning device is found in the list loaded before the loop. Its personId,
                    // when set, is resolved to a person name with one lookup per alarm.
                    for (TraceWatchesDevice traceWatchesDevice : devices) {
                        if (traceWatchesDevice.getDeviceCode().equals(alarm.getDeviceCode())) {
                            alarmDevice = traceWatchesDevice;
                            break;
                        }
                    }
                    // A device without a person, or a person id with no matching row, leaves the
                    // entry's person name unset.
                    if(alarmDevice!=null) {
                        if (alarmDevice.getPersonId() != null) {
                            LaborPerson byId = laborPersonService.getById(alarmDevice.getPersonId());
                            if (byId != null) {
                                messageAlarmCarousel.setPersonName(byId.getName());
                            }
                        }
                    }
                    carousels.add(messageAlarmCarousel);
                }
                messageAlarmCarouselService.saveBatch(carousels);
            }
        } catch (Exception e) {
            // Any exception from parsing values, queries or saves ends here. It is printed along
            // with the raw message, and the method returns normally.
            System.out.println("接收手表数据异常！");
            System.out.println(e.getMessage());
            System.out.println("接收消息内容 : "+message);
            return;
        }
    }
}
