/*
 * Serves body-camera data for a project over HTTP GET: device, online and alarm counts, newest
 * device records, today's SOS alarms, a device's track, today's alarm levels and online time, and
 * playback and voice-talk addresses. Most endpoints first reject null required input and check
 * project permission, turning any CustomException into an error response before touching data.
 * Database reads go through the injected services, several with MyBatis-Plus lambda query
 * wrappers. The playback and talk endpoints instead call an external service through MingDuUtils
 * and OkHttpUtils. The controller keeps no state of its own beyond these injected services.
 */
package com.obderix.scs.controller;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.SafetyBodyCameraAlarmHistory;
import com.obderix.scs.domain.SafetyBodyCameraHistoryRecord;
import com.obderix.scs.domain.SafetyBodyCameraNewestRecord;
import com.obderix.scs.domain.dto.CountNum;
import com.obderix.scs.domain.mingdu.DevInfo;
import com.obderix.scs.domain.mingdu.PlayPath;
import com.obderix.scs.domain.vo.LngLat;
import com.obderix.scs.domain.vo.OverviewCountVo;
import com.obderix.scs.domain.vo.SafetyBodyCameraAlarmHistoryVo;
import com.obderix.scs.domain.vo.SafetyBodyCameraNewestRecordVo;
import com.obderix.scs.domain.vo.WarnAlarmCount;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SafetyBodyCameraAlarmHistoryService;
import com.obderix.scs.service.SafetyBodyCameraDeviceService;
import com.obderix.scs.service.SafetyBodyCameraHistoryRecordService;
import com.obderix.scs.service.SafetyBodyCameraNewestRecordService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.MingDuUtils;
import com.obderix.scs.utils.OkHttpUtils;
import com.obderix.scs.utils.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 安全-执法记录仪运行数据
 */
@RestController
@RequestMapping(value = "safetyBodyCamera", name = "安全-执法记录仪运行数据")
public class SafetyBodyCameraController {

    /**
     * Services injected once through the constructor and shared by every request; none is
     * reassigned afterwards.
     */
    private final SafetyBodyCameraNewestRecordService safetyBodyCameraNewestRecordService;
    private final SafetyBodyCameraHistoryRecordService safetyBodyCameraHistoryRecordService;
    private final SafetyBodyCameraAlarmHistoryService safetyBodyCameraAlarmHistoryService;
    private final SafetyBodyCameraDeviceService safetyBodyCameraDeviceService;
    private final SysUserService userService;

    /**
     * Parameters arrive in a different order from the field declarations, but each is assigned to
     * its field by name, so the order does not matter.
     */
    public SafetyBodyCameraController(SafetyBodyCameraNewestRecordService safetyBodyCameraNewestRecordService, SafetyBodyCameraAlarmHistoryService safetyBodyCameraAlarmHistoryService, SysUserService userService, SafetyBodyCameraDeviceService safetyBodyCameraDeviceService, SafetyBodyCameraHistoryRecordService safetyBodyCameraHistoryRecordService) {
        this.safetyBodyCameraNewestRecordService = safetyBodyCameraNewestRecordService;
        this.safetyBodyCameraAlarmHistoryService = safetyBodyCameraAlarmHistoryService;
        this.userService = userService;
        this.safetyBodyCameraDeviceService = safetyBodyCameraDeviceService;
        this.safetyBodyCameraHistoryRecordService = safetyBodyCameraHistoryRecordService;
    }

    /**
     * 获取执法记录仪统计总数、在线数、报警数
     *
     * @param projectId 项目id
     * @return CountNum
     */
    @GetMapping(value = "getCountInfo", name = "获取执法记录仪统计总数、在线数、报警数")
    public R getCountInfo(Long projectId) {
        // Validation and the permission check share one try block, so a null projectId and a
        // CustomException from hasProjectPermission both return early through R.Err before any
        // query runs.
        try {
            if (projectId == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        //在线数
        Integer onLine = safetyBodyCameraNewestRecordService.getOnLineCount(projectId);
        //所有数量
        Integer all = safetyBodyCameraDeviceService.getAllCount(projectId);
        // Treats a null result as no alarms, so both counts below become zero instead of failing.
        List<SafetyBodyCameraAlarmHistory> list = safetyBodyCameraAlarmHistoryService.getAlarmDayCount(projectId);
        if (list == null) {
            list = new ArrayList<>();
        }
        //报警数
        Integer alarmDay = list.size();
        //SOS数
        Integer sos = (int) list.stream().map(SafetyBodyCameraAlarmHistory::getTypeId).filter(b -> b == 1).count();
        // CountNum takes total, online, alarm and SOS counts in that order.
        return R.ok().data(new CountNum(all, onLine, alarmDay, sos));
    }

    /**
     * 获取执法记录仪定位设备最新详细信息集合
     *
     * @param projectId 项目id
     * @return SafetyBodyCameraNewestRecordVo
     */
    @GetMapping(value = "getBodyCameraNewestList", name = "获取执法记录仪定位设备最新详细信息集合")
    public R getBodyCameraNewestList(Long projectId) {
        try {
            if (projectId == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The list is handed to R.isNotNull, which chooses the response shape for this result.
        List<SafetyBodyCameraNewestRecordVo> byId = safetyBodyCameraNewestRecordService.getBodyCameraNewestList(projectId);
        return R.isNotNull(byId);
    }

    /**
     * 获取总览数量
     *
     * @param projectId 项目id
     * @return OverviewCountVo
     */
    @GetMapping(value = "getCountNum", name = "获取总览数量")
    public R getCountNum(Long projectId) {
        try {
            if (projectId == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        //在线数
        Integer onLine = safetyBodyCameraNewestRecordService.getOnLineCount(projectId);
        //所有数量
        Integer all = safetyBodyCameraDeviceService.getAllCount(projectId);
        // Same figures as getCountInfo, computed the same way, with null again treated as an empty
        // list.
        List<SafetyBodyCameraAlarmHistory> list = safetyBodyCameraAlarmHistoryService.getAlarmDayCount(projectId);
        if (list == null) {
            list = new ArrayList<>();
        }
        //报警数
        Integer alarmDay = list.size();
        //SOS数
        Integer sos = (int) list.stream().map(SafetyBodyCameraAlarmHistory::getTypeId).filter(b -> b == 1).count();
        // OverviewCountVo takes its arguments in a different order from CountNum: online, total,
        // SOS, then alarm count.
        return R.ok().data(new OverviewCountVo(onLine, all, sos, alarmDay));
    }

    /**
     * 获取设备报警的SOS信息
     *
     * @param projectId 项目id
     * @return List<SafetyBodyCameraAlarmHistoryVo>
     */
    @GetMapping(value = "getSOS", name = "获取设备SOS报警信息")
    public R getSOS(Long projectId) {
        try {
            if (projectId == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Passes the current time so the service can select SOS alarms relative to now; a null
        // list gives R.no() while an empty list is still returned as success.
        List<SafetyBodyCameraAlarmHistoryVo> list = safetyBodyCameraAlarmHistoryService.getSOS(projectId, new Date());
        return (null != list) ? R.ok().data(list) : R.no();
    }

    /**
     * 获取定位轨迹
     *
     * @param code      设备唯一编号，
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return List<LngLat>
     */
    @GetMapping(value = "getTrack", name = "获取定位轨迹")
    public R getTrack(String code, Long startTime, Long endTime) {
        // Declared outside the try so the records fetched inside it can be reduced to a track
        // after validation succeeds.
        List<SafetyBodyCameraHistoryRecord> list;
        try {
            if (code == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // startTime and endTime are epoch milliseconds; each is converted only when present.
            Date startDate = null, endDate = null;
            if (startTime != null) {
                startDate = new Date(startTime);
            }
            if (endTime != null) {
                endDate = new Date(endTime);
            }
            LambdaQueryWrapper<SafetyBodyCameraHistoryRecord> wrapper = Wrappers.lambdaQuery(SafetyBodyCameraHistoryRecord.class);
            wrapper.eq(SafetyBodyCameraHistoryRecord::getDeviceCode, code);
            // The time filter applies only when both bounds are given; if either is missing, the
            // device's whole history is returned.
            if (startDate != null && endDate != null) {
                wrapper.between(SafetyBodyCameraHistoryRecord::getReceiptTime, startDate, endDate);
            }
            // Ascending receipt time is needed because the de-duplication below compares each
            // point with the previous one kept.
            wrapper.orderByAsc(SafetyBodyCameraHistoryRecord::getReceiptTime);
            list = safetyBodyCameraHistoryRecordService.list(wrapper);
            // No rows for the device is reported as not found rather than as an empty track.
            if (list == null || list.isEmpty()) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            // Permission is checked after the query, once for each distinct projectId among the
            // rows, so a device whose history spans projects requires access to all of them.
            for (Long projectId : list.stream().map(SafetyBodyCameraHistoryRecord::getProjectId).distinct().collect(Collectors.toList())) {
                userService.hasProjectPermission(projectId);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<SafetyBodyCameraHistoryRecord> records = new ArrayList<>();
        //如果轨迹点与前面一个点是同一个点就不添加了
        for (SafetyBodyCameraHistoryRecord historyRecord : list) {
            // Points lacking either coordinate are dropped before comparison, so they never become
            // the reference point for the next one.
            if (historyRecord.getLat() == null || historyRecord.getLng() == null) {
                continue;
            }
            if (records.isEmpty()) {
                records.add(historyRecord);
            } else {
                SafetyBodyCameraHistoryRecord lastRecord = records.get(records.size() - 1);
                // Only consecutive repeats are removed: positions A, A, B, A become A, B, A.
                if (!lastRecord.getLat().equals(historyRecord.getLat()) || !lastRecord.getLng().equals(historyRecord.getLng())) {
                    records.add(historyRecord);
                }
            }
        }
        List<LngLat> lngLats = new ArrayList<>();
        for (SafetyBodyCameraHistoryRecord record : records) {
            // Each kept point keeps its receipt time, so the track stays ordered in time.
            lngLats.add(new LngLat(record.getLng(), record.getLat(), record.getReceiptTime()));
        }
        return R.isNotBlank(lngLats);
    }

    /**
     * 获取执法记录仪当日预警和报警统计
     *
     * @param projectId  项目id
     * @param deviceCode 设备编号
     * @return WarnAlarmCount
     */
    @GetMapping(value = "getAlarmStateCount", name = "大屏查询执法记录仪当日报警和预警统计")
    public R getAlarmStateCount(Long projectId, String deviceCode) {
        // Missing input returns R.no with the error type directly, without going through a
        // CustomException.
        if (projectId == null || deviceCode == null) {
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
        try {
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        //查询当前执法记录仪
        List<SafetyBodyCameraAlarmHistory> list = safetyBodyCameraAlarmHistoryService.list(Wrappers.lambdaQuery(SafetyBodyCameraAlarmHistory.class)
                .eq(SafetyBodyCameraAlarmHistory::getProjectId, projectId)
                .eq(SafetyBodyCameraAlarmHistory::getDeviceCode, deviceCode)
                //今天的数据条件：日期等于当前日期
                .last(" AND DATE(alarm_time) = CURDATE() ")
        );
        //按等级1和等级2分别计数
        return R.ok().data(new WarnAlarmCount(
                list.stream().filter(o -> o.getLevel() == 1).count(),
                list.stream().filter(o -> o.getLevel() == 2).count()
        ));
    }

    /**
     * 通过deviceCode获取执法记录仪定位设备最新详细信息
     *
     * @param projectId  项目id
     * @param deviceCode 设备编号
     * @return SafetyBodyCameraNewestRecord
     */
    @GetMapping(value = "getNewestByCode", name = "通过deviceCode获取执法记录仪定位设备最新详细信息")
    public R getNewestByCode(Long projectId, String deviceCode) {
        SafetyBodyCameraNewestRecord newestRecord;
        try {
            if (projectId == null || deviceCode == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // Both projectId and deviceCode filter the query, so the projectId on any returned row
            // matches the requested one.
            List<SafetyBodyCameraNewestRecord> list = safetyBodyCameraNewestRecordService.list(Wrappers.lambdaQuery(SafetyBodyCameraNewestRecord.class)
                    .eq(SafetyBodyCameraNewestRecord::getProjectId, projectId)
                    .eq(SafetyBodyCameraNewestRecord::getDeviceCode, deviceCode));
            if (list == null || list.isEmpty()) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            // When several rows match, the first one returned is used.
            newestRecord = list.get(0);
            // The permission check runs after the lookup, so an unknown device yields not-found
            // before permission is considered.
            userService.hasProjectPermission(newestRecord.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.ok().data(newestRecord);
    }

    /**
     * 通过设备编号查询当天在线时长
     *
     * @param projectId  项目id
     * @param deviceCode 设备编号
     * @return String
     */
    @GetMapping(value = "getTimeCountByCode", name = "通过设备编号查询当天在线时长")
    public R getTimeCountByCode(Long projectId, String deviceCode) {
        if (projectId == null || deviceCode == null) {
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
        //查询当前执法记录仪
        int count = safetyBodyCameraHistoryRecordService.count(Wrappers.lambdaQuery(SafetyBodyCameraHistoryRecord.class)
                .eq(SafetyBodyCameraHistoryRecord::getProjectId, projectId)
                .eq(SafetyBodyCameraHistoryRecord::getDeviceCode, deviceCode)
                //今天的数据条件：日期等于当前日期
                .last(" AND DATE(receipt_time) = CURDATE() ")
        );
        //每条历史数据按10秒计，行数乘以10秒即为今天的执法记录仪的工作时长
        //将秒数转换成时分秒
        String duration = DateUtils.secondsToHMS(count * 10);
        return R.ok().data(duration);
    }

    /**
     * 通过设备编号查询点播地址
     *
     * @param projectId  项目id
     * @param deviceCode 设备编号
     * @return PlayPath
     */
    @GetMapping(value = "getPlayPath", name = "通过设备编号查询点播地址")
    public R getPlayPath(Long projectId, String deviceCode) {
        try {
            if (projectId == null || deviceCode == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Query parameters for the external playback request: an access token from
        // MingDuUtils.token() and the device code passed as devSn.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("access_token", MingDuUtils.token());
        jsonObject.put("devSn", deviceCode);
        String response = OkHttpUtils.get(MingDuUtils.getHttpPath("/tpService/getPlayPath"), jsonObject);
        System.out.println(response);
        // The raw response body is parsed straight into PlayPath; a null parse result returns
        // R.no().
        PlayPath playPath = JSONObject.parseObject(response, PlayPath.class);
        return (playPath != null) ? R.ok().data(playPath) : R.no();
    }

    /**
     * 通过设备编号查询语音对讲连接地址
     *
     * @param projectId  项目id
     * @param deviceCode 设备编号
     * @return String
     */
    @GetMapping(value = "getWsPath", name = "通过设备编号查询语音对讲连接地址")
    public R getWsPath(Long projectId, String deviceCode) {
        try {
            if (projectId == null || deviceCode == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        //先获取设备信息，再获取视频TOKEN
        DevInfo devInfo = MingDuUtils.getDevInfo(deviceCode);
        if (devInfo == null) {
            return R.no(CustomExceptionType.NOT_FIND_ERROR);
        }
        String token = MingDuUtils.tokenVideo();
        // A null or empty video token is reported as a third-party call error.
        if (token != null && !token.isEmpty()) {
            // The device serial appears twice as path segments, followed by the token as a query
            // parameter: serial S1 and token t give the ws-talk base path plus "/S1/S1?token=t".
            String url = MingDuUtils.getWssPath("/api/v1/control/ws-talk") + "/" + devInfo.getDeviceSerial() + "/" + devInfo.getDeviceSerial() + "?token=" + token;
            return R.ok().data(url);
        }
        return R.no(CustomExceptionType.CALL_THIRD_PARTY_ERROR);
    }
}
