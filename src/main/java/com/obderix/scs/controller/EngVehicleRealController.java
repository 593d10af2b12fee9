/*
 * Serves the vehicle positioning endpoints under "engVehicleReal": project-level counts, a paged
 * vehicle list, vehicles grouped by unit name, the newest positioning records, and a vehicle's
 * track over time. Every endpoint first validates its key input and checks project permission
 * through the user service. A CustomException raised there becomes an error response instead of
 * propagating. The query work is delegated to the injected vehicle, newest-record, history-record
 * and alarm-history services. The controller shapes the results: counting, grouping,
 * de-duplicating and wrapping them in R responses.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.EngVehicle;
import com.obderix.scs.domain.EngVehicleAlarmHistory;
import com.obderix.scs.domain.EngVehicleHistoryRecord;
import com.obderix.scs.domain.dto.CountNum;
import com.obderix.scs.domain.vo.EngVehicleDeviceGroup;
import com.obderix.scs.domain.vo.EngVehicleNewestRecordVo;
import com.obderix.scs.domain.vo.EngVehicleVo;
import com.obderix.scs.domain.vo.LngLat;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.service.EngVehicleAlarmHistoryService;
import com.obderix.scs.service.EngVehicleHistoryRecordService;
import com.obderix.scs.service.EngVehicleNewestRecordService;
import com.obderix.scs.service.EngVehicleService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import static com.obderix.scs.exception.CustomExceptionType.INPUT_NULL_ERROR;
import static com.obderix.scs.exception.CustomExceptionType.NOT_FIND_ERROR;

/**
 * 车辆定位实时数据
 *
 */
@RequestMapping(value = "engVehicleReal", name = "车辆运行数据")
@RestController
public class EngVehicleRealController {
    /**
     * All collaborators are final and set once by the constructor, so the controller holds no
     * mutable state between requests.
     */
    private final EngVehicleNewestRecordService engVehicleNewestRecordService;
    private final EngVehicleHistoryRecordService engVehicleHistoryRecordService;
    private final EngVehicleAlarmHistoryService engVehicleAlarmHistoryService;
    private final EngVehicleService engVehicleService;
    private final SysUserService userService;

    public EngVehicleRealController(EngVehicleNewestRecordService engVehicleNewestRecordService,
                                    EngVehicleAlarmHistoryService engVehicleAlarmHistoryService,
                                    SysUserService userService,
                                    EngVehicleService engVehicleService,
                                    EngVehicleHistoryRecordService engVehicleHistoryRecordService) {
        this.engVehicleNewestRecordService = engVehicleNewestRecordService;
        this.engVehicleAlarmHistoryService = engVehicleAlarmHistoryService;
        this.userService = userService;
        this.engVehicleService = engVehicleService;
        this.engVehicleHistoryRecordService = engVehicleHistoryRecordService;
    }

    /**
     * 获取车辆统计总数、在线数、报警数
     *
     * @param projectId 项目ID
     */
    @GetMapping(value = "getCountInfo", name = "获取车辆统计总数、在线数、报警数")
    public R getCountInfo(Long projectId) {
        // Null projectId and a failed permission check both surface as CustomException, and the
        // catch turns either into an R.Err response before any query runs.
        try {
            if (projectId == null) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        //车辆总数
        List<EngVehicle> engVehicles = engVehicleService.list(Wrappers.lambdaQuery(EngVehicle.class)
                .eq(EngVehicle::getProjectId, projectId)
                .isNotNull(EngVehicle::getPersonId)
                .eq(EngVehicle::getDeleted, 1)
                .eq(EngVehicle::getIsNetwork,1));
        // Treats a null result as empty, so the size-based counts below yield 0 instead of
        // failing.
        if (engVehicles == null) {
            engVehicles = new ArrayList<>();
        }
        //在线车辆数
        int onlineVehicleCount;
        if (engVehicles.size() > 0) {
            // Online means state equals 1; the long from count() is turned into a string and
            // parsed back to int, e.g. 3 of 5 vehicles with state 1 gives 3.
            onlineVehicleCount = Integer.parseInt(engVehicles.stream().filter(vehicle -> vehicle.getState() == 1).count() + "");
        } else {
            onlineVehicleCount = 0;
        }
        //报警数
        List<EngVehicleAlarmHistory> alarmDayCount = engVehicleAlarmHistoryService.getAlarmDayCount(projectId);
        if (alarmDayCount == null) {
            alarmDayCount = new ArrayList<>();
        }
        // The alarm figure is the number of records returned by getAlarmDayCount, not a value
        // summed from them; the fourth CountNum argument is left null.
        return R.ok().data(new CountNum(engVehicles.size(), onlineVehicleCount, alarmDayCount.size(), null));
    }

    /**
     * 分页获取所有有定位设备的车辆信息
     *
     * @param pageNum
     * @param pageSize
     * @param projectId
     * @param unitId
     */
    @GetMapping(value = "page", name = "分页获取所有有定位设备的车辆信息")
    public R page(Integer pageNum,
                  Integer pageSize,
                  Long projectId,
                  Long unitId,
                  String personName,
                  String plateNo,
                  Integer state) {
        try {
            if (projectId == null) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // If either paging value is missing or not positive, both are reset, e.g. pageNum=2,
        // pageSize=0 becomes page 1 with size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        // PageHelper binds the page to the current thread and applies it to the next query, so
        // getList must be the very next call; its return value is ignored because the results are
        // collected into page.
        Page<EngVehicleVo> page = PageMethod.startPage(pageNum, pageSize);
        engVehicleService.getList(projectId, unitId, personName, plateNo, state);
        PageUtils<EngVehicleVo> pageUtils = new PageUtils<>(page);
        // An empty page produces R.no() rather than an ok response with no rows.
        if (!pageUtils.getList().isEmpty()) {
            return R.ok().data(pageUtils);
        } else {
            return R.no();
        }
    }

    /**
     * 查询定位车辆分组列表
     *
     * @param projectId
     * @param unitId
     */
    @GetMapping(value = "getGroupList", name = "查询定位车辆分组列表")
    public R getGroupList(Long projectId,
                          Long unitId,
                          String personName,
                          Integer state) {
        try {
            if (projectId == null) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<EngVehicleVo> deviceVos = engVehicleService.getList(projectId, unitId, personName, null, state);
        // Collecting through a Set keeps each unit name once, but the resulting group order is not
        // fixed.
        List<String> groupList = deviceVos.stream().map(EngVehicle::getUnitName).collect(Collectors.toSet()).stream().collect(Collectors.toList());
        // Drops the null unit name, of which the set holds at most one, so vehicles without a unit
        // get no group.
        groupList.remove(null);
        List<EngVehicleDeviceGroup> deviceGroups = new ArrayList<>();
        for (String group : groupList) {
            EngVehicleDeviceGroup deviceGroup = new EngVehicleDeviceGroup();
            // Ids are the group's position at insertion, so groups are numbered 0, 1, 2 and so on
            // in list order.
            deviceGroup.setId(Long.parseLong(deviceGroups.size() + ""));
            deviceGroup.setName(group);
            deviceGroups.add(deviceGroup);
        }
        // Each group collects every vehicle whose unit name equals the group name, which costs
        // groups × vehicles comparisons.
        for (EngVehicleDeviceGroup engDeviceGroup : deviceGroups) {
            List<EngVehicleVo> vehicleVos = new ArrayList<>();
            for (EngVehicleVo deviceVo : deviceVos) {
                if (deviceVo.getUnitName() == null)continue;
                if (deviceVo.getUnitName().equals(engDeviceGroup.getName())) {
                    vehicleVos.add(deviceVo);
                }
            }
            engDeviceGroup.setChildren(vehicleVos);
        }
        return R.isNotBlank(deviceGroups);
    }

    /**
     * 获取车辆定位设备最新详细信息
     *
     * @param projectId
     */
    @GetMapping(value = "getVehicleNewestList", name = "获取车辆定位设备最新详细信息")
    public R getVehicleNewestList(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<EngVehicleNewestRecordVo> byId = engVehicleNewestRecordService.getVehicleNewestList(projectId);
        // Only a null result maps to R.no(); an empty list is still returned as an ok response.
        if (null != byId) {
            return R.ok().data(byId);
        } else {
            return R.no();
        }
    }

    /**
     * 获取定位轨迹
     *
     * @param code
     * @param startTime
     * @param endTime
     */
    @GetMapping(value = "getTrack", name = "获取定位轨迹")
    public R getTrack(String code,
                      Long startTime,
                      Long endTime) {
        // Collects the raw history inside the try so that every validation or lookup failure is
        // returned as R.Err.
        List<EngVehicleHistoryRecord> list;
        try {
            if (code == null) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
            // Permission is checked against the project of the first vehicle with this device
            // code; no matching vehicle gives NOT_FIND_ERROR.
            List<EngVehicle> vehicles = engVehicleService.list(Wrappers.lambdaQuery(EngVehicle.class).eq(EngVehicle::getDeviceCode, code));
            if (vehicles.isEmpty()) {
                throw new CustomException(NOT_FIND_ERROR);
            }
            userService.hasProjectPermission(vehicles.get(0).getProjectId());
            Date time = null;
            Date time2 = null;
            // Times arrive as epoch milliseconds and are converted to Date only when present.
            if (startTime != null) {
                time = new Date(startTime);
            }
            if (endTime != null) {
                time2 = new Date(endTime);
            }
            LambdaQueryWrapper<EngVehicleHistoryRecord> queryWrapper = Wrappers.lambdaQuery(EngVehicleHistoryRecord.class)
                    .eq(EngVehicleHistoryRecord::getDeviceCode, code);
            // The time range is applied only when both bounds are given; with one or none, the
            // device's full history is read.
            if (time != null && time2 != null) {
                queryWrapper.between(EngVehicleHistoryRecord::getTestTime, time, time2);
            }
            // Ascending time order is required because the de-duplication below compares each
            // point only with the previously kept one.
            queryWrapper.orderByAsc(EngVehicleHistoryRecord::getTestTime);
            list = engVehicleHistoryRecordService.list(queryWrapper);
            // No history rows, whether null or empty, is reported as NOT_FIND_ERROR.
            if (list == null || list.isEmpty()) {
                throw new CustomException(NOT_FIND_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        //去掉无坐标和与上一点坐标相同的记录
        List<EngVehicleHistoryRecord> list1 = new ArrayList<>();
        // Skips records missing either coordinate and keeps a point only if it differs from the
        // last kept one, e.g. positions A, A, B, A become A, B, A.
        for (EngVehicleHistoryRecord record : list) {
            if (record.getLat() == null || record.getLng() == null) {
                continue;
            }
            if (list1.isEmpty()) {
                list1.add(record);
            } else {
                EngVehicleHistoryRecord record1 = list1.get(list1.size() - 1);
                if (!record1.getLat().equals(record.getLat()) || !record1.getLng().equals(record.getLng())) {//两次经纬度不一致
                    list1.add(record);
                }
            }
        }
        // Builds the response points with longitude first, then latitude, then the record's test
        // time.
        List<LngLat> list2 = new ArrayList<>();
        for (EngVehicleHistoryRecord historyRecord : list1) {
            list2.add(new LngLat(historyRecord.getLng(), historyRecord.getLat(), historyRecord.getTestTime()));
        }
        return R.isNotBlank(list2);
    }
}
