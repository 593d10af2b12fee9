/*
 * Serves a paged, filtered list of EngTowerDriver records for one project over HTTP. The page
 * method checks the project id and the caller's access, fixes the paging values, then starts a
 * PageHelper page. It builds a MyBatis-Plus filter and runs the list query, which PageHelper
 * limits and counts into that page before it is wrapped as the response.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.EngTowerDriver;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EngTowerDriverService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import java.util.Date;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 前端控制器
 * </p>
 */
@RestController
@RequestMapping(value = "engTowerDriver", name = "塔吊司机层")
public class EngTowerDriverController {
    private final EngTowerDriverService engTowerDriverService;
    private final SysUserService userService;

    public EngTowerDriverController(EngTowerDriverService engTowerDriverService, SysUserService userService) {
        this.engTowerDriverService = engTowerDriverService;
        this.userService = userService;
    }

    /**
     * @param pageNum(requestPara) 页号
     * @param pageSize(requestPara) 页面大小
     * @param projectId(requestPara) 项目id
     * @param deviceSn(requestPara) 设备编号
     * @param startTime(requestPara) 开始时间
     * @param endTime(requestPara) 结束时间
     * @return com.obderix.scs.utils.R
     * @description 分页获取司机登陆信息
     */
    @GetMapping("page")
    public R page(Integer pageNum, Integer pageSize, Long projectId, String deviceSn, Long startTime, Long endTime) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // A CustomException from this check, like the one for a missing id above, is returned
            // as an error result before any paging starts.
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // A missing or non-positive value resets both values, so pageNum=0 with pageSize=20
        // becomes page 1 of size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        // startPage must come right before the list query, because PageHelper applies its limit
        // and total count to the next query on this thread and fills the returned Page with those
        // rows.
        Page<EngTowerDriver> page = PageMethod.startPage(pageNum, pageSize);
        LambdaQueryWrapper<EngTowerDriver> wrappers = Wrappers.lambdaQuery();
        wrappers.eq(EngTowerDriver::getProjectId, projectId);
        if (deviceSn != null) {
            wrappers.eq(EngTowerDriver::getDeviceSn, deviceSn);
        }
        // The time range applies only when both bounds are given. Both are epoch milliseconds, and
        // the between bound includes both ends.
        if (startTime != null && endTime != null) {
            Date startDate = new Date(startTime);
            Date endDate = new Date(endTime);
            wrappers.between(EngTowerDriver::getTime, startDate, endDate);
        }
        wrappers.orderByDesc(EngTowerDriver::getId);
        // The returned list is not read here, because its rows land in page, which PageUtils then
        // wraps.
        engTowerDriverService.list(wrappers);
        PageUtils<EngTowerDriver> pageUtils = new PageUtils<>(page);
        // An empty page gives R.no() instead of an empty data payload.
        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
    }

}
