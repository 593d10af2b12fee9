/*
 * Serves a paged, filtered list of SOS alarm history records for one project. It first requires a
 * project id and a permission check for that project, then normalises the paging values.
 * PageHelper's startPage is armed right before the service's list call, so that query is paged and
 * its rows fill the Page object, which PageUtils wraps for the response.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.TraceSosAlarmHistory;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.TraceSosAlarmHistoryService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 定位设备SOS报警记录表 前端控制器
 * </p>
 */
@RestController
@RequestMapping(value = "traceSosAlarmHistory", name = "定位设备SOS报警记录表")
public class TraceSosAlarmHistoryController {
    private final TraceSosAlarmHistoryService traceSosAlarmHistoryService;
    private final SysUserService userService;

    @GetMapping("page")
    public R page(Integer pageNum, Integer pageSize, Long projectId, String deviceCode, Integer state, Integer type) {
        // Any CustomException from the null check or the permission check becomes an error
        // response instead of propagating.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Both values are reset together, so pageNum=3 with pageSize=0 becomes page 1 of size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        // This must stay directly before the list call, because PageHelper pages the next query
        // run on this thread.
        Page<TraceSosAlarmHistory> page = PageMethod.startPage(pageNum, pageSize);
        LambdaQueryWrapper<TraceSosAlarmHistory> wrappers = Wrappers.lambdaQuery(TraceSosAlarmHistory.class);
        wrappers.eq(TraceSosAlarmHistory::getProjectId, projectId);
        if (deviceCode != null && !deviceCode.isEmpty()) {
            // like gives a substring match, so "12" also matches "A123".
            wrappers.like(TraceSosAlarmHistory::getDeviceCode, deviceCode);
        }
        if (state != null) {
            wrappers.eq(TraceSosAlarmHistory::getState, state);
        }
        if (type != null) {
            wrappers.eq(TraceSosAlarmHistory::getType, type);
        }
        wrappers.orderByDesc(TraceSosAlarmHistory::getId);
        // The returned list is discarded; its rows reach the response through the page object.
        this.traceSosAlarmHistoryService.list(wrappers);
        PageUtils<TraceSosAlarmHistory> pageUtils = new PageUtils<>(page);
        // An empty result page answers with R.no rather than an empty list.
        return !pageUtils.getList().isEmpty() ?
                R.ok().data(pageUtils) :
                R.no();
    }

    public TraceSosAlarmHistoryController(TraceSosAlarmHistoryService traceSosAlarmHistoryService, SysUserService userService) {
        this.traceSosAlarmHistoryService = traceSosAlarmHistoryService;
        this.userService = userService;
    }

}
