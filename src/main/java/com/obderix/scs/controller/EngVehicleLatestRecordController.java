/*
 * Serves a paged query of a project's on-site vehicles and their latest entry and exit records. It
 * normalises the paging values, requires a project id and checks the user's permission on it, then
 * runs the service query under PageHelper paging and wraps the resulting page for the response.
 */
package com.obderix.scs.controller;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.domain.vo.EngVehicleLatestRecordVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EngVehicleLatestRecordService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 车辆最新出入记录 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping(value = "engVehicleLatestRecord", name = "内部车辆管理-在场车辆")
public class EngVehicleLatestRecordController {
    @Autowired
    private EngVehicleLatestRecordService vehicleLatestRecordService;
    @Autowired
    private SysUserService userService;

    @GetMapping(value = "/page", name = "在场车辆分页查询")
    public R page(Integer pageNum, Integer pageSize, Long projectId, String name, String plateNo) {
        // If either paging value is missing or not positive, both are reset. For example, pageNum
        // 3 with pageSize 0 becomes page 1 with size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        // Any CustomException from the null check or the permission check is returned as an error
        // response.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            } else {
                userService.hasProjectPermission(projectId);
            }
        } catch (CustomException ex) {
            return R.Err(ex);
        }
        // PageHelper pages the next query on this thread, so it must run directly before pagelist.
        // The rows are read from this Page object, and pagelist's return value is ignored.
        Page<EngVehicleLatestRecordVo> page = PageHelper.startPage(pageNum, pageSize);
        vehicleLatestRecordService.pagelist(projectId,name, plateNo);
        PageUtils<EngVehicleLatestRecordVo> pageUtils = new PageUtils<>(page);
        // An empty page yields R.no() rather than an empty list.
        return pageUtils.getList().size() > 0 ? R.ok().data(pageUtils) : R.no();
    }
}
