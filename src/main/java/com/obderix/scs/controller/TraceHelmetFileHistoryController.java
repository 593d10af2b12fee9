/*
 * Serves REST endpoints for stored helmet file records: fetch one by id, list a project's records
 * page by page with optional filters, delete by id or by id list, and set the isPrecious flag on
 * several records. Every endpoint checks that the caller may access the record's project through
 * SysUserService.hasProjectPermission before returning or changing data. A CustomException raised
 * during input validation or that check is turned into an error response instead of propagating.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.TraceHelmetFileHistory;
import com.obderix.scs.domain.dto.RequestParamInfo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.TraceHelmetFileHistoryService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
* <p>
*  安全帽文件存储层 前端控制器
* </p>
*/
@RestController
@RequestMapping(value = "traceHelmetFileHistory", name = "安全帽文件存储层")
public class TraceHelmetFileHistoryController {

    private final TraceHelmetFileHistoryService traceHelmetFileHistoryService;

    private final SysUserService userService;

    public TraceHelmetFileHistoryController(TraceHelmetFileHistoryService traceHelmetFileHistoryService, SysUserService userService) {
        this.traceHelmetFileHistoryService = traceHelmetFileHistoryService;
        this.userService = userService;
    }

    @GetMapping(value = "getById", name = "通过id获取对象")
    public R getById(Long id) {
        // A missing id and an unknown id both give the same no-result response, while a known
        // record from a project the caller cannot access gives the exception's error response.
        if (null == id) {
            return R.no();
        }
        TraceHelmetFileHistory byId = traceHelmetFileHistoryService.getById(id);
        if (null == byId) {
            return R.no();
        }
        // Permission is checked against the record's own project, so the record is loaded first
        // and only returned if the check raises no CustomException.
        try {
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.ok().data(byId);
    }

    /**
     * projectId is required and checked for permission; deviceCode, type and isPrecious narrow the
     * result only when present, and startTime/endTime are epoch milliseconds.
     */
    @GetMapping("page")
    public R page(Integer pageNum, Integer pageSize, Long projectId, String deviceCode, Long startTime, Long endTime, Integer type,Integer isPrecious) {
        try {
            if (projectId == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // If either paging value is missing or not positive, both are reset, e.g. pageNum=3 with
        // pageSize=0 becomes page 1 of size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }

        Date startDate = null;
        Date endDate = null;

        if (startTime != null) {
            startDate = new Date(startTime);
        }

        if (endTime != null) {
            endDate = new Date(endTime);
        }

        // PageHelper applies this page to the next query run on the current thread, so startPage
        // must stay directly before the list call below; building the wrapper in between issues no
        // query.
        Page<TraceHelmetFileHistory> page = PageMethod.startPage(pageNum, pageSize);
        LambdaQueryWrapper<TraceHelmetFileHistory> wrapper = Wrappers.lambdaQuery();
        wrapper.eq(TraceHelmetFileHistory::getProjectId, projectId);

        if (deviceCode != null && !deviceCode.isEmpty()) {
            wrapper.eq(TraceHelmetFileHistory::getDeviceCode, deviceCode);
        }

        if (type != null) {
            wrapper.eq(TraceHelmetFileHistory::getType, type);
        }

        // The save-time range is applied only when both bounds are given; a single bound is
        // ignored rather than used as an open range.
        if (startDate != null  && endDate != null) {
            wrapper.between(TraceHelmetFileHistory::getSaveTime, startDate, endDate);
        }

        if (isPrecious != null) {
            wrapper.eq(TraceHelmetFileHistory::getIsPrecious, isPrecious);
        }

        wrapper.orderByDesc(TraceHelmetFileHistory::getId);
        // The returned list is not used: PageHelper fills the Page object started above with the
        // rows and total, which PageUtils then wraps.
        traceHelmetFileHistoryService.list(wrapper);
        PageUtils<TraceHelmetFileHistory> pageUtils = new PageUtils<>(page);
        // An empty page gives the no-result response rather than an empty list.
        return pageUtils.getList().isEmpty() ? R.no() : R.ok().data(pageUtils);
    }

    @PostMapping(value = "removeByIds", name = "通过id集合删除对象")
    public R removeByIds(@RequestBody List<Long> ids) {
        try {
            if (ids == null || ids.isEmpty()) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            List<TraceHelmetFileHistory> list = traceHelmetFileHistoryService.listByIds(ids);
            if (list == null || list.isEmpty()) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            // All records being deleted must belong to one project, since only that single
            // project's permission is checked; ids spanning several projects are rejected as
            // overstepping.
            Set<Long> collect = list.stream().map(TraceHelmetFileHistory::getProjectId).collect(Collectors.toSet());
            if (collect.size() > 1) {
                throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
            }
            userService.hasProjectPermission(list.get(0).getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        return traceHelmetFileHistoryService.removeByIds(ids) ? R.ok() : R.no();
    }

    @GetMapping(value = "removeById", name = "通过id删除对象")
    public R removeById(Long id) {
        try {
            if (id == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            TraceHelmetFileHistory byId = traceHelmetFileHistoryService.getById(id);
            if (byId == null)
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        return traceHelmetFileHistoryService.removeById(id) ? R.ok() : R.no();
    }

    @PostMapping(value = "preciousByIds", name = "通过id批量标重要的文件")
    public R preciousByIds(@RequestBody RequestParamInfo requestParamInfo) {
        try {
            // The request's id field carries the value written to isPrecious and ids lists the
            // records to change; both are required.
            if (requestParamInfo == null || requestParamInfo.getIds() == null || requestParamInfo.getIds().isEmpty() || requestParamInfo.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            List<TraceHelmetFileHistory> list = traceHelmetFileHistoryService.listByIds(requestParamInfo.getIds());
            if (list == null || list.isEmpty()) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            // As in removeByIds, the targets must share one project so that a single permission
            // check covers them all.
            Set<Long> collect = list.stream().map(TraceHelmetFileHistory::getProjectId).collect(Collectors.toSet());
            if (collect.size() > 1) {
                throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
            }
            userService.hasProjectPermission(list.get(0).getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // One update statement sets isPrecious on every row whose id is in the list; the response
        // reflects whether the update reports success.
        return traceHelmetFileHistoryService.update(Wrappers.lambdaUpdate(TraceHelmetFileHistory.class)
                .set(TraceHelmetFileHistory::getIsPrecious, requestParamInfo.getId())
                .in(TraceHelmetFileHistory::getId, requestParamInfo.getIds())) ? R.ok() : R.no();
    }

}
