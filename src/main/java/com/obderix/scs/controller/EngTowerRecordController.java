/*
 * Serves read-only HTTP endpoints over tower crane data: paged run history, one run record, paged
 * and single latest status, and paged and single work records. Every endpoint validates its input
 * and checks the caller's project permission before returning data, and turns any CustomException
 * into an error response through R.Err. The paged endpoints fix up bad page arguments and call
 * PageMethod.startPage, then run a MyBatis-Plus lambda query through a service. The list that
 * query returns is ignored, because PageHelper fills the Page object, which PageUtils then wraps.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.EngTowerNewest;
import com.obderix.scs.domain.EngTowerReal;
import com.obderix.scs.domain.EngTowerWork;
import com.obderix.scs.domain.vo.EngTowerNewestVo;
import com.obderix.scs.domain.vo.TraceWatchesDeviceVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EngTowerNewestService;
import com.obderix.scs.service.EngTowerRealService;
import com.obderix.scs.service.EngTowerWorkService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import java.util.Date;
import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "engTowerRecord", name = "塔机记录层")
public class EngTowerRecordController {

    private final SysUserService userService;

    private final EngTowerRealService engTowerRealService;

    private final EngTowerWorkService engTowerWorkService;

    private final EngTowerNewestService engTowerNewestService;

    /**
     * Spring injects all four services through this constructor because it is the only one.
     */
    public EngTowerRecordController(SysUserService userService, EngTowerRealService engTowerRealService, EngTowerWorkService engTowerWorkService, EngTowerNewestService engTowerNewestService) {
        this.userService = userService;
        this.engTowerRealService = engTowerRealService;
        this.engTowerWorkService = engTowerWorkService;
        this.engTowerNewestService = engTowerNewestService;
    }

    /**
     * Returns one page of run records for a project, newest crane time first, optionally narrowed
     * by a time range and part of a device serial; startTime and endTime are epoch milliseconds.
     */
    @GetMapping(value = "pageReal", name = "分页获取塔机历史运行信息")
    public R pageReal(Integer pageNum,
                      Integer pageSize,
                      Long projectId,
                      Long startTime,
                      Long endTime,
                      String deviceSn) {
        try {
            if (projectId == null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }else {
                // Runs only after the null check; a CustomException thrown here ends the request
                // with R.Err before any query runs.
                userService.hasProjectPermission(projectId);
            }
        }catch (CustomException e){
            return R.Err(e);
        }
        //页码或每页条数无效时默认为第1页、每页5条
        if(null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            // Both values are reset together, so pageNum 3 with pageSize 0 becomes page 1 of 5,
            // not page 3.
            pageNum = 1;
            pageSize = 5;
        }
        Date startDate = null;
        Date endDate = null;
        if (startTime != null) {
            // new Date(long) reads the value as milliseconds since the epoch.
            startDate = new Date(startTime);
        }
        if (endTime != null) {
            endDate = new Date(endTime);
        }
        //page：当前页码；size：每页条数
        Page<EngTowerReal> page = PageMethod.startPage(pageNum, pageSize);
        // PageHelper applies the page started just above to the next query on this thread, so no
        // other query may run between startPage and the list call below.
        LambdaQueryWrapper<EngTowerReal> wrapper = Wrappers.lambdaQuery(EngTowerReal.class);
        //根据项目站点查询历史运行信息
        wrapper.eq(EngTowerReal::getProjectId, projectId);
        //根据作业时间查询历史运行信息
        if (startDate != null && endDate != null) {
            // The range applies only when both ends are given, so a request with startTime alone
            // gets no time filter; SQL between includes both ends.
            wrapper.between(EngTowerReal::getCraneTime, startDate, endDate);
        }
        //根据塔机设备编号模糊查询历史运行信息
        if (deviceSn != null) {
            // MyBatis-Plus like matches the value anywhere in the serial, so "A1" finds "XA12"; an
            // empty string matches every non-null serial.
            wrapper.like(EngTowerReal::getDeviceSn, deviceSn);
        }
        //根据塔机运行时间降序
        wrapper.orderByDesc(EngTowerReal::getCraneTime);
        // The returned list is ignored: PageHelper writes the rows and the total count into page,
        // and page is what gets returned.
        engTowerRealService.list(wrapper);
        //获取查询的分页工具类
        PageUtils<EngTowerReal> pageUtils = new PageUtils<>(page);
        return R.isNotZero(pageUtils);
    }

    /**
     * Looks up run records by device serial and returns only the first match, after checking
     * permission on that record's project.
     */
    @GetMapping(value = "getRealInfo", name = "获取塔机历史运行信息详情")
    public R getRealInfo(String code) {
        //获取塔机历史运行信息详情
        EngTowerReal engTowerReal;
        try {
            if (code == null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }else {
                List<EngTowerReal> engTowerReals = engTowerRealService.list(Wrappers.lambdaQuery(EngTowerReal.class)
                        .eq(EngTowerReal::getDeviceSn, code));
                if (engTowerReals == null || engTowerReals.isEmpty()) {
                    throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
                }else {
                    // The query has no ordering, so when a device has several records the database
                    // decides which one comes first.
                    engTowerReal = engTowerReals.get(0);
                    // The caller sends no project id, so permission is checked against the project
                    // stored on the record.
                    userService.hasProjectPermission(engTowerReal.getProjectId());
                }
            }
        }catch (CustomException e){
            return R.Err(e);
        }
        return R.ok().data(engTowerReal);
    }

    /**
     * Pages the latest status rows of one project by crane time, newest first, with the same
     * validation, defaults and PageHelper flow as pageReal.
     */
    @GetMapping(value = "pageNewest", name = "分页获取塔机实时运行信息")
    public R pageNewest(Integer pageNum,
                        Integer pageSize,
                        Long projectId) {
        try {
            if (projectId == null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }else {
                userService.hasProjectPermission(projectId);
            }
        }catch (CustomException e){
            return R.Err(e);
        }
        //页码或每页条数无效时默认为第1页、每页5条
        if(null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        //page：当前页码；size：每页条数
        Page<TraceWatchesDeviceVo> page = PageMethod.startPage(pageNum, pageSize);
        //获取塔机实时运行信息列表
        engTowerNewestService.list(Wrappers.lambdaQuery(EngTowerNewest.class)
                .eq(EngTowerNewest::getProjectId, projectId)
                .orderByDesc(EngTowerNewest::getCraneTime));
        //获取查询的分页工具类
        PageUtils<TraceWatchesDeviceVo> pageUtils = new PageUtils<>(page);
        return R.isNotZero(pageUtils);
    }

    /**
     * Gets the latest status of one device in a project from the service and returns the first
     * entry; the EngTowerNewestVo element is assigned to an EngTowerNewest, so the Vo is a subtype
     * of it.
     */
    @GetMapping(value = "getNewestByCode", name = "通过code获取塔机实时运行信息")
    public R getNewestByCode(Long projectId, String deviceCode) {
        EngTowerNewest engTowerNewest;
        try {
            if (projectId == null || deviceCode == null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }else {
                List<EngTowerNewestVo> newest = engTowerNewestService.getNewestByCode(projectId, deviceCode);
                if (newest == null || newest.isEmpty()){
                    throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
                }else {
                    engTowerNewest = newest.get(0);
                    // A row with no project id is reported as not found, because the permission
                    // check below needs that id.
                    if (engTowerNewest == null || engTowerNewest.getProjectId() == null){
                        throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
                    }else {
                        userService.hasProjectPermission(engTowerNewest.getProjectId());
                    }
                }
            }
        }catch (CustomException e){
            return R.Err(e);
        }
        return R.isNotNull(engTowerNewest);
    }

    /**
     * Pages the work records of one project by system time, newest first; unlike pageReal, the
     * device serial must match exactly, and an empty serial adds no filter.
     */
    @GetMapping(value = "pageWork", name = "分页获取塔机历史工作信息")
    public R pageWork(Integer pageNum,
                      Integer pageSize,
                      Long projectId,
                      String deviceSn) {
        try {
            if (projectId == null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }else {
                userService.hasProjectPermission(projectId);
            }
        }catch (CustomException e){
            return R.Err(e);
        }
        //页码或每页条数无效时默认为第1页、每页5条
        if(null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        //page：当前页码；size：每页条数
        Page<TraceWatchesDeviceVo> page = PageMethod.startPage(pageNum, pageSize);
        LambdaQueryWrapper<EngTowerWork> wrapper = Wrappers.lambdaQuery(EngTowerWork.class);
        //根据项目站点查询历史工作信息
        wrapper.eq(EngTowerWork::getProjectId, projectId);
        //根据塔吊设备编号查询历史工作信息
        if (deviceSn != null && !deviceSn.isEmpty()) {
            wrapper.eq(EngTowerWork::getDeviceSn, deviceSn);
        }
        //根据系统时间降序
        wrapper.orderByDesc(EngTowerWork::getSystemTime);
        engTowerWorkService.list(wrapper);
        //获取查询的分页工具类
        PageUtils<TraceWatchesDeviceVo> pageUtils = new PageUtils<>(page);
        return R.isNotZero(pageUtils);
    }

    /**
     * Loads one work record by primary key; a record with no project id is reported as not found
     * and never reaches the permission check.
     */
    @GetMapping(value = "getWorkInfo", name = "获取塔机工作信息详情")
    public R getWorkInfo(Long id) {
        //获取塔机工作信息详情
        EngTowerWork one;
        try {
            if (id == null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }else {
                one = engTowerWorkService.getById(id);
                if (one == null || one.getProjectId() == null){
                    throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
                }else {
                    userService.hasProjectPermission(one.getProjectId());
                }
            }
        }catch (CustomException e){
            return R.Err(e);
        }
        return R.ok().data(one);
    }

}
