/*
 * Serves GET endpoints for unloading records: paged history and latest-state lists for one
 * project, plus single-record lookups. Each endpoint validates input and calls the project
 * permission check inside one try block, so any CustomException from either is returned through
 * R.Err instead of propagating. The list endpoints call PageHelper's startPage just before the
 * service query, so the page size and offset apply to that query. The returned Page object then
 * holds the rows and totals that PageUtils wraps.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.EngUnloadingNewest;
import com.obderix.scs.domain.EngUnloadingReal;
import com.obderix.scs.domain.vo.TraceWatchesDeviceVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EngUnloadingNewestService;
import com.obderix.scs.service.EngUnloadingRealService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import java.util.Date;
import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "engUnloadingRecord", name = "卸料记录层")
public class EngUnloadingRecordController {
    private final SysUserService userService;
    private final EngUnloadingRealService engUnloadingRealService;
    private final EngUnloadingNewestService engUnloadingNewestService;

    public EngUnloadingRecordController(SysUserService userService, EngUnloadingRealService engUnloadingRealService, EngUnloadingNewestService engUnloadingNewestService) {
        this.userService = userService;
        this.engUnloadingRealService = engUnloadingRealService;
        this.engUnloadingNewestService = engUnloadingNewestService;
    }

    @GetMapping(value = "pageReal", name = "分页获取卸料历史运行信息")
    public R pageReal(Integer pageNum, Integer pageSize
            , Long projectId, Long startTime, Long endTime, String deviceSn) {
        //校验
        try {
            if (projectId == null) throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // If either value is missing or not positive, both are reset. For example, pageNum=3 with
        // pageSize=0 becomes page 1 of size 5, and the given page number is dropped.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        Date startDate = null, endDate = null;
        // Both bounds are epoch milliseconds.
        if (startTime != null)
            startDate = new Date(startTime);
        if (endTime != null)
            endDate = new Date(endTime);
        // startPage must stay right before the list call, because PageHelper paginates only the
        // next query on this thread. Any query placed in between would take the paging instead.
        Page<EngUnloadingReal> page = PageMethod.startPage(pageNum, pageSize);
        LambdaQueryWrapper<EngUnloadingReal> wrapper = Wrappers.lambdaQuery(EngUnloadingReal.class);
        wrapper.eq(EngUnloadingReal::getProjectId, projectId);
        // The time filter applies only when both bounds are given; a single bound is ignored.
        // BETWEEN includes both ends.
        if (startDate != null && endDate != null)
            wrapper.between(EngUnloadingReal::getTime, startDate, endDate);
        // MyBatis-Plus like wraps the value in wildcards, so this is a substring match on the
        // serial number.
        if (deviceSn != null)
            wrapper.like(EngUnloadingReal::getDeviceSn, deviceSn);
        wrapper.orderByDesc(EngUnloadingReal::getTime);
        // The return value is discarded because PageHelper fills the Page object from this query.
        engUnloadingRealService.list(wrapper);
        PageUtils<EngUnloadingReal> pageUtils = new PageUtils<>(page);
        return R.isNotZero(pageUtils);
    }

    @GetMapping(value = "getRealInfo",name = "获取卸料历史运行信息详情")
    public R getRealInfo(Long id){
        //校验
        EngUnloadingReal byId;
        try {
            if (id == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            byId = engUnloadingRealService.getById(id);
            // A record with no project id is treated as not found, so the permission check always
            // receives a non-null id.
            if (byId == null||byId.getProjectId()==null) throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            userService.hasProjectPermission(byId.getProjectId());
        }catch (CustomException e){
            return R.Err(e);
        }
        return R.ok().data(byId);
    }

    @GetMapping(value = "pageNewest", name = "分页获取卸料实时运行信息")
    public R pageNewest(Integer pageNum, Integer pageSize
            , Long projectId) {
        //校验
        try {
            if (projectId == null) throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        // This query has no time or device filter; it returns all latest rows for the project,
        // newest first.
        Page<TraceWatchesDeviceVo> page = PageMethod.startPage(pageNum, pageSize);
        engUnloadingNewestService.list(Wrappers.lambdaQuery(EngUnloadingNewest.class).eq(EngUnloadingNewest::getProjectId, projectId)
                .orderByDesc(EngUnloadingNewest::getTime));
        PageUtils<TraceWatchesDeviceVo> pageUtils = new PageUtils<>(page);
        return R.isNotZero(pageUtils);
    }

    @GetMapping(value = "getNewestByCode", name = "获取卸料实时运行信息详情")
    public R getNewestByCode(Long projectId,String deviceCode){
        //校验
        EngUnloadingNewest byId;
        try {
            if (projectId==null||deviceCode==null) throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            // The rows are read before the permission check runs, but a failed check still returns
            // only the error.
            List<EngUnloadingNewest> list = engUnloadingNewestService.list(Wrappers.lambdaQuery(EngUnloadingNewest.class)
                    .eq(EngUnloadingNewest::getProjectId,projectId)
                    .eq(EngUnloadingNewest::getDeviceSn,deviceCode));
            if (list == null || list.isEmpty()) throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            // The query sets no order, so if several rows match, whichever the database returns
            // first is used.
            byId = list.get(0);
            userService.hasProjectPermission(byId.getProjectId());
        }catch (CustomException e){
            return R.Err(e);
        }
        return R.ok().data(byId);
    }
}
