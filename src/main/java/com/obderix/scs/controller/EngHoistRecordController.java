/*
 * Serves read-only lookups of hoist data for one project: paged history run records, paged
 * latest-state records, paged work records, and a detail view for each kind. Every handler first
 * rejects missing input and runs the project permission check inside a try block, turning any
 * CustomException into an R.Err response. The paged handlers then call PageHelper's startPage,
 * build a MyBatis-Plus lambda query and run the service's list call. PageHelper pages that next
 * query on the current thread and fills the Page object, which is wrapped in PageUtils, so the
 * list call's own return value is not used.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.EngHoistNewest;
import com.obderix.scs.domain.EngHoistReal;
import com.obderix.scs.domain.EngHoistWork;
import com.obderix.scs.domain.vo.TraceWatchesDeviceVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EngHoistNewestService;
import com.obderix.scs.service.EngHoistRealService;
import com.obderix.scs.service.EngHoistWorkService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import java.util.Date;
import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 升降机历史信息层
 * </p>
 *
 */
@RestController
@RequestMapping(value = "engHoistRecord", name = "升降机记录层")
public class EngHoistRecordController {
    /**
     * Used by every handler for the project permission check.
     */
    private final SysUserService userService;
    private final EngHoistRealService engHoistRealService;
    private final EngHoistWorkService engHoistWorkService;
    private final EngHoistNewestService engHoistNewestService;

    /**
     * Spring supplies all four services through this single constructor.
     */
    public EngHoistRecordController(SysUserService userService, EngHoistRealService engHoistRealService, EngHoistWorkService engHoistWorkService, EngHoistNewestService engHoistNewestService) {
        this.userService = userService;
        this.engHoistRealService = engHoistRealService;
        this.engHoistWorkService = engHoistWorkService;
        this.engHoistNewestService = engHoistNewestService;
    }


    @GetMapping(value = "pageReal", name = "分页获取升降机历史运行信息")
    public R pageReal(Integer pageNum, Integer pageSize, Long projectId, Long startTime, Long endTime, String deviceSn) {
        try {
            // projectId is required because every query here is limited to one project; the
            // permission check runs before startPage, so no query it makes can take the paging.
            if (projectId == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Both values are reset together when either is missing or not positive, so pageNum=3 with
        // pageSize=0 becomes page 1 of size 5, not page 3.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }

        // Epoch-millisecond inputs become Dates; a missing one stays null.
        Date startDate = null;
        Date endDate = null;
        if (startTime != null)
            startDate = new Date(startTime);
        if (endTime != null)
            endDate = new Date(endTime);
        // Must stay directly before the list call: PageHelper applies the paging to the next query
        // on this thread and fills this Page with that query's rows and total.
        Page<EngHoistReal> page = PageMethod.startPage(pageNum, pageSize);


        LambdaQueryWrapper<EngHoistReal> lambdaQueryWrapper = Wrappers.lambdaQuery(EngHoistReal.class);
        lambdaQueryWrapper
                .eq(EngHoistReal::getProjectId, projectId);
        // The time range applies only when both ends are given; a start or end alone adds no
        // filter.
        if (startDate != null && endDate != null) {
            lambdaQueryWrapper.between(EngHoistReal::getHoistTime, startDate, endDate);
        }
        // Partial match on the serial number, so a value of 12 also matches 3120.
        if (deviceSn != null) {
            lambdaQueryWrapper.like(EngHoistReal::getDeviceSn, deviceSn);
        }
        lambdaQueryWrapper.orderByDesc(EngHoistReal::getHoistTime);
        // The rows are read through page, not through this return value.
        engHoistRealService.list(lambdaQueryWrapper);
        PageUtils<EngHoistReal> engHoistRealPageUtils = new PageUtils<>(page);

        return R.isNotZero(engHoistRealPageUtils);
    }

    @GetMapping(value = "getRealInfo", name = "获取升降机历史运行信息详情")
    public R getRealInfo(Long id) {
        EngHoistReal engHoistReal;
        try {
            if (id == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            engHoistReal = engHoistRealService.getById(id);
            // A record without a projectId is reported as not found, because the permission check
            // needs a project.
            if (engHoistReal == null || engHoistReal.getProjectId() == null)
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            userService.hasProjectPermission(engHoistReal.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }

        return R.ok().data(engHoistReal);
    }

    @GetMapping(value = "pageNewest", name = "分页获取升降机实时运行信息")
    public R pageNewest(Integer pageNum, Integer pageSize, Long projectId) {
        try {
            if (projectId == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }

        // Same ordering rule as in pageReal: nothing may query between startPage and the list
        // call.
        Page<TraceWatchesDeviceVo> page = PageMethod.startPage(pageNum, pageSize);


        // Rows are sorted newest first by hoistTime.
        LambdaQueryWrapper<EngHoistNewest> lambdaQueryWrapper = Wrappers.lambdaQuery(EngHoistNewest.class);
        lambdaQueryWrapper
                .eq(EngHoistNewest::getProjectId, projectId)
                .orderByDesc(EngHoistNewest::getHoistTime);
        engHoistNewestService.list(lambdaQueryWrapper);
        PageUtils<TraceWatchesDeviceVo> engHoistNewestPageUtils = new PageUtils<>(page);

        return R.isNotZero(engHoistNewestPageUtils);
    }


    @GetMapping(value = "getNewestByCode", name = "获取升降机实时运行信息详情")
    public R getNewestByCode(Long projectId, String deviceCode) {
        EngHoistNewest byDeviceCode;
        try {
            // Both the project and the device serial are required; the filter below matches them
            // exactly.
            if (projectId == null || deviceCode == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            LambdaQueryWrapper<EngHoistNewest> lambdaQueryWrapper = Wrappers.lambdaQuery(EngHoistNewest.class);
            lambdaQueryWrapper
                    .eq(EngHoistNewest::getProjectId, projectId)
                    .eq(EngHoistNewest::getDeviceSn, deviceCode);
            List<EngHoistNewest> list = engHoistNewestService.list(lambdaQueryWrapper);
            if (list == null || list.isEmpty()) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            // When several rows match, the first one returned is used, and this query sets no
            // order.
            byDeviceCode = list.get(0);
            // The check uses the found record's project, which the filter makes equal to the
            // requested projectId.
            userService.hasProjectPermission(byDeviceCode.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }

        return R.ok().data(byDeviceCode);
    }



    @GetMapping(value = "pageWork", name = "分页获取升降机历史工作信息")
    public R pageWork(Integer pageNum, Integer pageSize, Long projectId, String deviceSn) {
        try {
            if (projectId == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }

        Page<TraceWatchesDeviceVo> page = PageMethod.startPage(pageNum, pageSize);


        LambdaQueryWrapper<EngHoistWork> lambdaQueryWrapper = Wrappers.lambdaQuery(EngHoistWork.class);
        lambdaQueryWrapper.eq(EngHoistWork::getProjectId, projectId);
        // Unlike pageReal, the serial filter here is an exact match and is skipped for an empty
        // string as well as for null.
        if (deviceSn != null && !deviceSn.isEmpty()) {
            lambdaQueryWrapper.eq(EngHoistWork::getDeviceSn, deviceSn);
        }
        // Work records are listed newest first by time.
        lambdaQueryWrapper.orderByDesc(EngHoistWork::getTime);
        engHoistWorkService.list(lambdaQueryWrapper);
        PageUtils<TraceWatchesDeviceVo> engHoistPageUtils = new PageUtils<>(page);

        return R.isNotZero(engHoistPageUtils);
    }

    @GetMapping(value = "getWorkInfo", name = "获取升降机工作信息详情")
    public R getWorkInfo(Long id) {
        EngHoistWork engHoistWork;
        try {
            if (id == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            engHoistWork = engHoistWorkService.getById(id);
            // As in getRealInfo, a record without a project counts as not found.
            if (engHoistWork == null || engHoistWork.getProjectId() == null)
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            userService.hasProjectPermission(engHoistWork.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }

        return R.ok().data(engHoistWork);
    }

}
