/*
 * Exposes two endpoints for messages sent to body-camera devices: a paged history of messages for
 * one device in a project, and a send-and-record operation. Both check the caller's project
 * permission through the user service before touching data. A CustomException raised during
 * validation is returned as an error R rather than propagated. The listing depends on
 * PageMethod.startPage binding to the next query on the same thread, so the list call must follow
 * it with no other query in between.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.SafetyBodyCameraDevice;
import com.obderix.scs.domain.SafetyBodyCameraSendContent;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SafetyBodyCameraDeviceService;
import com.obderix.scs.service.SafetyBodyCameraSendContentService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.MingDuUtils;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import java.util.Date;
import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "safetyBodyCameraSendContent",name = "安全-执法记录仪发送数据层")
public class SafetyBodyCameraSendContentController {

    private final SafetyBodyCameraSendContentService safetyBodyCameraSendContentService;
    private final SafetyBodyCameraDeviceService safetyBodyCameraDeviceService;
    private final SysUserService userService;

    public SafetyBodyCameraSendContentController(SafetyBodyCameraSendContentService safetyBodyCameraSendContentService,
                                                 SafetyBodyCameraDeviceService safetyBodyCameraDeviceService,
                                                 SysUserService userService) {
        this.safetyBodyCameraSendContentService = safetyBodyCameraSendContentService;
        this.safetyBodyCameraDeviceService = safetyBodyCameraDeviceService;
        this.userService = userService;
    }

    @GetMapping(value = "page",name = "分页查询对象")
    public R page(Integer pageNum, Integer pageSize, Long projectId, String deviceCode, Long id){
        try {
            // Both projectId and deviceCode are required. The permission check runs before any
            // query.
            if (projectId == null || deviceCode == null) { throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR); }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // If either value is missing or non-positive, both are reset. For example, pageNum=3 with
        // pageSize=0 becomes page 1 of size 5.
        if(null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0){
            pageNum = 1;
            pageSize = 5;
        }
        Page<SafetyBodyCameraSendContent> page = PageMethod.startPage(pageNum, pageSize);
        LambdaQueryWrapper<SafetyBodyCameraSendContent> wrapper = Wrappers.lambdaQuery();
        wrapper.eq(SafetyBodyCameraSendContent::getProjectId, projectId);
        wrapper.eq(SafetyBodyCameraSendContent::getDeviceCode, deviceCode);
        // id works as a cursor: only rows with a smaller id are kept. Passing the last id a client
        // has seen fetches rows that come after it.
        if (id != null) {
            wrapper.lt(SafetyBodyCameraSendContent::getId, id);
        }
        wrapper.orderByDesc(SafetyBodyCameraSendContent::getSendTime);
        // The returned list is discarded. The rows are read from the Page object that startPage
        // filled.
        safetyBodyCameraSendContentService.list(wrapper);
        PageUtils<SafetyBodyCameraSendContent> pageUtils = new PageUtils<>(page);
        // An empty page gives R.no instead of a success with an empty list.
        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
    }

    @PostMapping(value = "save",name = "添加对象")
    public R save(@RequestBody SafetyBodyCameraSendContent sendContent) {
        try {
            if (sendContent == null || sendContent.getDeviceCode() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            List<SafetyBodyCameraDevice> list = safetyBodyCameraDeviceService
                    .list(Wrappers.lambdaQuery(SafetyBodyCameraDevice.class)
                            .eq(SafetyBodyCameraDevice::getDeviceCode, sendContent.getDeviceCode()));
            if (list == null || list.isEmpty()) { throw new CustomException(CustomExceptionType.NOT_FIND_ERROR); }
            // Devices are matched only by code. If several match, the first one returned is used.
            SafetyBodyCameraDevice safetyBodyCameraDevice = list.get(0);
            // Permission is checked against the device's project, not against any project sent in
            // the body.
            userService.hasProjectPermission(safetyBodyCameraDevice.getProjectId());
            //调用明度接口 发送消息
            MingDuUtils.sendMsg(safetyBodyCameraDevice.getDeviceCode(),sendContent.getContent());
            //获取当前登录用户id
            Long userId = userService.getUserIdFromCurrentUser();
            // The user record is loaded only to copy its real name onto the message.
            SysUser user = userService.getById(userId);
            // These setters overwrite any projectId, userId, username or sendTime the client
            // supplied.
            sendContent.setProjectId(safetyBodyCameraDevice.getProjectId());
            sendContent.setUserId(userId);
            sendContent.setUsername(user.getRealName());
            sendContent.setSendTime(new Date());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The insert runs after the device call has already been made. A false result here still
        // follows that send.
        return safetyBodyCameraSendContentService.save(sendContent)? R.ok().data(sendContent) : R.no();
    }

}
