/*
 * Serves REST endpoints for messages sent to tracking helmets: a paged listing of one device's
 * messages within a project, and creation of a new message. Both check the caller's project
 * permission via SysUserService and turn a CustomException from validation or that check into an
 * error response. On save, the project, sender and send time are taken from the device record and
 * the current user rather than from the request body.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.domain.TraceHelmetDevice;
import com.obderix.scs.domain.TraceHelmetSendContent;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.TraceHelmetDeviceService;
import com.obderix.scs.service.TraceHelmetSendContentService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import java.util.Date;
import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
* <p>
*  定位安全帽发送数据层 前端控制器
* </p>
*/
@RestController
@RequestMapping(value = "traceHelmetSendContent", name = "定位安全帽发送数据层")
public class TraceHelmetSendContentController {

    private final TraceHelmetSendContentService traceHelmetSendContentService;

    private final TraceHelmetDeviceService traceHelmetDeviceService;

    private final SysUserService userService;

    public TraceHelmetSendContentController(TraceHelmetSendContentService traceHelmetSendContentService, TraceHelmetDeviceService traceHelmetDeviceService, SysUserService userService) {
        this.traceHelmetSendContentService = traceHelmetSendContentService;
        this.traceHelmetDeviceService = traceHelmetDeviceService;
        this.userService = userService;
    }

    /**
     * Both projectId and deviceCode are required; when id is given, only rows whose id is below it
     * are listed, newest sendTime first, so a caller can ask for rows older than one it already
     * has.
     */
    @GetMapping(value = "page", name = "分页查询对象")
    public R page(Integer pageNum, Integer pageSize, Long projectId, String deviceCode, Long id) {
        try {
            if (projectId == null || deviceCode == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Missing or non-positive paging values fall back together to page 1 of size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        // startPage binds to the next query on this thread; the list result is discarded and
        // PageUtils reads the rows and total from page.
        Page<TraceHelmetSendContent> page = PageMethod.startPage(pageNum, pageSize);
        LambdaQueryWrapper<TraceHelmetSendContent> wrapper = Wrappers.lambdaQuery();
        wrapper.eq(TraceHelmetSendContent::getProjectId, projectId);
        wrapper.eq(TraceHelmetSendContent::getDeviceCode, deviceCode);
        if (id != null) {
            wrapper.lt(TraceHelmetSendContent::getId, id);
        }
        wrapper.orderByDesc(TraceHelmetSendContent::getSendTime);
        traceHelmetSendContentService.list(wrapper);
        PageUtils<TraceHelmetSendContent> pageUtils = new PageUtils<>(page);
        return pageUtils.getList().isEmpty() ? R.no() : R.ok().data(pageUtils);
    }

    @PostMapping(value = "save", name = "添加对象")
    public R save(@RequestBody TraceHelmetSendContent traceHelmetSendContent) {
        try {
            if (traceHelmetSendContent == null || traceHelmetSendContent.getDeviceCode() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // The device is looked up by code alone; if several devices share the code, the first
            // one returned decides the project.
            List<TraceHelmetDevice> list = traceHelmetDeviceService.list(Wrappers.lambdaQuery(TraceHelmetDevice.class)
                    .eq(TraceHelmetDevice::getDeviceCode, traceHelmetSendContent.getDeviceCode()));
            if (list == null || list.isEmpty()) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            TraceHelmetDevice traceHelmetDevice = list.get(0);
            // Permission is checked on the device's project, not on any projectId in the body,
            // which is overwritten below.
            userService.hasProjectPermission(traceHelmetDevice.getProjectId());
            // userId, username and sendTime are likewise set server-side, replacing whatever the
            // body held.
            Long userId = userService.getUserIdFromCurrentUser();
            SysUser user = userService.getById(userId);
            traceHelmetSendContent.setProjectId(traceHelmetDevice.getProjectId());
            traceHelmetSendContent.setUserId(userId);
            traceHelmetSendContent.setUsername(user.getRealName());
            traceHelmetSendContent.setSendTime(new Date());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // On success the saved object is returned, including the fields filled in above.
        return traceHelmetSendContentService.save(traceHelmetSendContent) ? R.ok().data(traceHelmetSendContent) : R.no();
    }
}
