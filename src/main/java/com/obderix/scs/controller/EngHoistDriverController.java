/*
 * Serves a paged, newest-first list of hoist driver records for one project over HTTP GET. The
 * page endpoint rejects a missing project id and checks project permission. It falls back to page
 * 1 of size 5 when either paging value is missing or not positive. It then starts PageHelper
 * paging and builds a MyBatis-Plus filter by project, with an optional device serial and time
 * range. It runs the list query and wraps the captured page into the response, answering R.no()
 * when the page holds no rows.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.EngHoistDriver;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EngHoistDriverService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import java.util.Date;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 升降机司机层
 */
@RestController
@RequestMapping(value = "engHoistDriver", name = "升降机司机层")
public class EngHoistDriverController {

    private final EngHoistDriverService engHoistDriverService;
    private final SysUserService userService;

    public EngHoistDriverController(EngHoistDriverService engHoistDriverService, SysUserService userService) {
        this.engHoistDriverService = engHoistDriverService;
        this.userService = userService;
    }

    @GetMapping("page")
    public R page(Integer pageNum, Integer pageSize, Long projectId, String deviceSn, Long startTime, Long endTime) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // A CustomException from the null check or from this call is turned into an error
            // response by R.Err instead of propagating.
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        // PageHelper applies this to the next query on the current thread, so the list call below
        // must be the first query after it; it fills this Page with that query's rows.
        Page<EngHoistDriver> page = PageMethod.startPage(pageNum, pageSize);

        LambdaQueryWrapper<EngHoistDriver> wrappers = Wrappers.lambdaQuery();
        wrappers.eq(EngHoistDriver::getProjectId, projectId);

        if (deviceSn != null) {
            wrappers.eq(EngHoistDriver::getDeviceSn, deviceSn);
        }
        // The range filter applies only when both bounds are given; both are epoch milliseconds,
        // and between includes the endpoints.
        if (startTime != null && endTime != null) {
            Date startDate = new Date(startTime);
            Date endDate = new Date(endTime);
            wrappers.between(EngHoistDriver::getTime, startDate, endDate);
        }
        wrappers.orderByDesc(EngHoistDriver::getId);
        // The returned list is discarded because the rows are read through the Page object filled
        // by PageHelper.
        engHoistDriverService.list(wrappers);

        PageUtils<EngHoistDriver> pageUtils = new PageUtils<>(page);


        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();

    }


}
