/*
 * Exposes REST endpoints that create, edit, batch-delete, page through and list vehicle type
 * records belonging to a project. Each handler validates required input and calls the user
 * service's project permission check, which signals refusal by throwing CustomException. Handlers
 * catch that exception and return it through R.Err before the main save, update, delete or query
 * runs. Writes report success through R.isTrue on the service's boolean result.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.domain.EngVehicleType;
import com.obderix.scs.domain.dto.RemoveIdsDto;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EngVehicleTypeService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "engVehicleType",name = "工程车辆管理-分类管理")
public class EngVehicleTypeController {

    @Autowired
    private SysUserService userService;
    @Autowired
    private EngVehicleTypeService vehicleTypeService;

    @PostMapping(value = "/save",name = "新增工程车辆分类")
    public R save(@RequestBody EngVehicleType dto){
        try {
            // Both project and type are required, and a missing one is reported as an input-null
            // error before any permission check.
            if (dto.getProjectId()==null||dto.getType()==null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(dto.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.isTrue(vehicleTypeService.save(dto));
    }

    @PostMapping(value = "/updateById",name = "编辑工程车辆分类")
    public R updateById(@RequestBody EngVehicleType dto){
        try {
            if (dto.getId()==null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }else {
                // Permission is checked against the project of the stored record, not the one in
                // the request body, so the body cannot name a project the caller has rights to for
                // another project's record.
                EngVehicleType vehicleType=vehicleTypeService.getById(dto.getId());
                if (vehicleType==null) {
                    throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
                }else {
                    userService.hasProjectPermission(vehicleType.getProjectId());
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // With MyBatis-Plus's default field strategy, null fields are left out of the update, so
        // the record cannot be moved to another project.
        dto.setProjectId(null);
        return R.isTrue(vehicleTypeService.updateById(dto));
    }

    @PostMapping(value = "removeByIds",name = "批量删除车辆类型")
    private R removeByIds(@RequestBody RemoveIdsDto dto){
        try {
            RequestParamUtils.hasEmptyField(dto);
            List<EngVehicleType> eventList=vehicleTypeService.listByIds(dto.getIds());
            userService.hasProjectPermission(dto.getProjectId());
            // Every loaded record must belong to the permitted project, and one mismatch aborts
            // the whole batch so nothing is deleted; ids matching no record are absent from the
            // list and pass this check.
            for (EngVehicleType type: eventList){
                if (!type.getProjectId().equals(dto.getProjectId())){
                    throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.isTrue(vehicleTypeService.removeByIds(dto.getIds()));
    }

    @GetMapping(value = "/page",name = "分类管理分页查询")
    public R page(Integer pageNum, Integer pageSize, Long projectId, String type){
        // Missing or non-positive paging values reset both together, so pageNum=0, pageSize=20
        // becomes page 1 with 5 rows.
        if (null== pageNum || null== pageSize || pageNum<=0 || pageSize<=0){
            pageNum=1;pageSize=5;
        }
        try {
            if (projectId==null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // PageHelper applies the limits to the next query on this thread, so startPage must come
        // right before pagelist; that query fills the returned Page, which is why pagelist's own
        // return value is ignored.
        Page<EngVehicleType> page = PageHelper.startPage(pageNum, pageSize);
        vehicleTypeService.pagelist(projectId,type);
        PageUtils<EngVehicleType> pageUtils = new PageUtils<>(page);
        // An empty page yields R.no rather than an empty data result.
        return pageUtils.getList().size()>0 ? R.ok().data(pageUtils) : R.no();
    }

    @GetMapping(value = "/list",name = "分类列表")
    public R list(Long projectId){
        try {
            if (projectId==null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Returns all of the project's types unpaged, filtered on the project_id column.
        return R.isNotBlank(vehicleTypeService.list(Wrappers.<EngVehicleType>query().eq("project_id",projectId)));
    }

}
