/*
 * REST controller for internal vehicle records: adding with a duplicate-plate check, a standalone
 * plate check, editing, batch soft delete and paged listing. Live rows have state=1 and deleted=1,
 * and deletion only sets deleted to 0, so duplicate checks ignore soft-deleted rows. Each endpoint
 * checks project permission before touching data, and any CustomException becomes an error
 * response through R.Err.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.domain.EngVehicle;
import com.obderix.scs.domain.dto.RemoveIdsDto;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EngVehicleService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 内部车辆信息 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping(value = "engVehicle", name = "内部车辆管理-信息管理")
public class EngVehicleController {
    @Autowired
    private EngVehicleService vehicleService;
    @Autowired
    private SysUserService userService;

    @PostMapping(value = "/save", name = "新增车辆")
    public R save(@RequestBody EngVehicle vehicle) {
        try {
            // A plate counts as a duplicate only among live rows in the same project; the same
            // plate in another project, or a soft-deleted one, is allowed.
            if (vehicle.getProjectId() == null || vehicle.getPlateNo() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            } else {
                userService.hasProjectPermission(vehicle.getProjectId());
                int count = vehicleService.count(Wrappers.<EngVehicle>query()
                        .eq("plate_no", vehicle.getPlateNo())
                        .eq("project_id", vehicle.getProjectId())
                        .eq("state", 1)
                        .eq("deleted", 1));
                if(count > 0){
                    throw new CustomException(CustomExceptionType.INFORMATION_REPEAT_ERROR);
                }
            }
        } catch (CustomException ex) {
            return R.Err(ex);
        }
        // Server-set values override whatever the client sent for these flags and the creation
        // time.
        vehicle.setDeleted(1);
        vehicle.setIsGuest(0);
        vehicle.setState(1);
        vehicle.setCreateTime(new Date());
        return R.isTrue(vehicleService.save(vehicle));
    }

    @GetMapping(value = "/isPlateNoExist", name = "车牌重复校验")
    public R isPersonExist(String plateNo, Long projectId) {
        try {
            RequestParamUtils.hasEmptyField(plateNo);
            userService.hasProjectPermission(projectId);
        } catch (CustomException ex) {
            return R.Err(ex);
        }
        // Same live-row criteria as save, so this endpoint and save agree on what counts as a
        // duplicate.
        int count = vehicleService.count(Wrappers.<EngVehicle>query()
                .eq("plate_no", plateNo)
                .eq("project_id", projectId)
                .eq("state", 1)
                .eq("deleted", 1));
        if(count > 0){
            return R.no().message("该车牌号的车辆已存在!");
        }else{
            return R.ok().message("该车牌号未存在！");
        }

    }

    @PostMapping(value = "/updateById", name = "编辑车辆")
    public R updateById(@RequestBody EngVehicle vehicle) {
        try {
            if (vehicle.getProjectId() == null || vehicle.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            } else {
                userService.hasProjectPermission(vehicle.getProjectId());
                // The stored vehicle must belong to the project named in the request, so a caller
                // with rights to one project cannot move or edit another project's vehicle. An id
                // with no stored row passes this check and reaches updateById.
                EngVehicle existing = vehicleService.getById(vehicle.getId());
                if (existing != null && !vehicle.getProjectId().equals(existing.getProjectId())) {
                    throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
                }
            }
        } catch (CustomException ex) {
            return R.Err(ex);
        }
        // The whole request body is handed to updateById.
        return R.isTrue(vehicleService.updateById(vehicle));
    }

    @PostMapping(value = "removeByIds", name = "批量删除车辆")
    private R removeByIds(@RequestBody RemoveIdsDto dto) {
        try {
            RequestParamUtils.hasEmptyField(dto);
            // Every listed vehicle found must belong to the request's project or the batch is
            // refused with ROLE_OVERSTEP_ERROR. Ids with no row are simply absent from the list.
            List<EngVehicle> vehicleList = vehicleService.listByIds(dto.getIds());
            userService.hasProjectPermission(dto.getProjectId());
            for (EngVehicle vehicle : vehicleList) {
                if (!vehicle.getProjectId().equals(dto.getProjectId())) {
                    throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
                }
            }
        } catch (CustomException ex) {
            return R.Err(ex);
        }
        // A soft delete: rows stay in the table with deleted set to 0, matched by id only.
        return R.isTrue(vehicleService.update(Wrappers.<EngVehicle>update()
                .set("deleted", 0)
                .in("id", dto.getIds())));
    }

    @GetMapping(value = "/page", name = "内部车辆分页查询")
    public R page(Integer pageNum, Integer pageSize, Long projectId, Integer vehicleType, String plateNo) {
        // Missing or non-positive paging values fall back to page 1 of size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            } else {
                userService.hasProjectPermission(projectId);
            }
        } catch (CustomException ex) {
            return R.Err(ex);
        }
        // startPage must directly precede pagelist so the page captures that query's rows; the
        // method's own return value is discarded.
        Page<EngVehicle> page = PageHelper.startPage(pageNum, pageSize);
        vehicleService.pagelist(projectId,vehicleType,plateNo);
        PageUtils<EngVehicle> pageUtils = new PageUtils<>(page);
        // An empty page gives R.no() instead of an empty data set.
        return pageUtils.getList().size() > 0 ? R.ok().data(pageUtils) : R.no();
    }
}
