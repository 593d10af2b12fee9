/*
 * Returns a paged list of vehicle entry and exit records for a project, optionally filtered by
 * in/out type and plate number. The handler normalizes paging values, validates the project ID and
 * the caller's project permission, and then arms PageHelper so the service query fills the page.
 */
package com.obderix.scs.controller;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.domain.vo.EngVehicleRecordVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.service.EngVehicleRecordService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import static com.obderix.scs.exception.CustomExceptionType.INPUT_NULL_ERROR;

@RestController
@RequestMapping(value = "engVehicleRecord",name = "内部车辆管理-进出记录")
public class EngVehicleRecordController {

    @Autowired
    private EngVehicleRecordService vehicleRecordService;
    @Autowired
    private SysUserService userService;

    /**
     * 进出记录分页
     *
     * @param pageNum
     * @param pageSize
     * @param projectId
     * @param inOutType
     * @param plateNo
     */
    @GetMapping(value = "/page", name = "进出记录分页查询")
    public R page(Integer pageNum, Integer pageSize, Long projectId,Integer inOutType,String plateNo){
        // Paging defaults are set before validation, and an invalid pageNum or pageSize resets
        // both values to page 1 of size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        try {
            if (projectId ==null ) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // startPage applies to the next query on this thread, so pagelist must follow it directly;
        // its return value is unused because the Page collects the results.
        Page<EngVehicleRecordVo> page = PageHelper.startPage(pageNum, pageSize);
        vehicleRecordService.pagelist(projectId,inOutType,plateNo);
        PageUtils<EngVehicleRecordVo> pageUtils = new PageUtils<>(page);
        // An empty page returns R.no instead of an ok response with an empty list.
        if (pageUtils.getList().size() > 0) {
            return R.ok().data(pageUtils);
        } else {
            return R.no();
        }
    }
}
