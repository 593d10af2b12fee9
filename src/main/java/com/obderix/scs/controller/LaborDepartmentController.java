/*
 * Exposes HTTP endpoints to create, edit, batch-delete and list labor departments, each tied to a
 * project. Every handler first runs its input checks and a project permission check inside a try
 * block, turning any CustomException into an error response with R.Err, and only then calls the
 * department service. Removing departments also sets the deleted flag on labor persons whose
 * department_id matches a removed id. The dropdown endpoint finds the project through the labor
 * unit, then lists that unit's departments as id and name pairs.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.LaborDepartment;
import com.obderix.scs.domain.LaborPerson;
import com.obderix.scs.domain.LaborUnit;
import com.obderix.scs.domain.dto.RemoveIdsDto;
import com.obderix.scs.domain.vo.NameIdVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.LaborDepartmentService;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.LaborUnitService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 劳务部门层 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping(value = "laborDepartment", name = "劳务部门层")
public class LaborDepartmentController {

    @Autowired
    private LaborDepartmentService laborDepartmentService;
    @Autowired
    private SysUserService userService;
    @Autowired
    private LaborPersonService laborPersonService;
    @Autowired
    private LaborUnitService laborUnitService;

    /**
     * The permission check uses the projectId sent in the body, so a department without a
     * projectId is rejected before anything is saved.
     */
    @PostMapping(value = "/save", name = "新增劳务部门")
    public R save(@RequestBody LaborDepartment type) {
        try {
            if (type == null || type.getProjectId() == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(type.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        boolean save = laborDepartmentService.save(type);
        return R.isTrue(save);
    }

    @PostMapping(value = "/updateById", name = "编辑劳务部门")
    public R updateById(@RequestBody LaborDepartment type) {
        try {
            if (type == null || type.getId() == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            // The permission check uses the stored department's project rather than the body's, so
            // a caller cannot edit a department by naming a project they do have access to.
            LaborDepartment existing = laborDepartmentService.getById(type.getId());
            if (existing == null || existing.getProjectId() == null)
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            userService.hasProjectPermission(existing.getProjectId());
            // A differing projectId in the body is rejected, so a department cannot move between
            // projects; a null projectId in the body passes this check.
            if (type.getProjectId() != null && !type.getProjectId().equals(existing.getProjectId()))
                throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.isTrue(laborDepartmentService.updateById(type));
    }

    @PostMapping(value = "/removeByIds", name = "批量删除劳务部门")
    public R removeByIds(@RequestBody RemoveIdsDto dto) {
        try {
            RequestParamUtils.hasEmptyField(dto);
            // The departments are loaded first so each one's project can be compared with the
            // dto's project before anything is deleted.
            List<LaborDepartment> laborUnits = laborDepartmentService.listByIds(dto.getIds());
            userService.hasProjectPermission(dto.getProjectId());
            // For example, ids [3, 4] with projectId 7, where department 4 belongs to project 9,
            // return ROLE_OVERSTEP_ERROR and remove nothing.
            for (LaborDepartment type : laborUnits) {
                if (!type.getProjectId().equals(dto.getProjectId()))
                    throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        boolean b = laborDepartmentService.removeByIds(dto.getIds());
        // 同时将部门下的劳务人员的删除标志改为1
        for (Long id : dto.getIds()) {
            laborPersonService.update(Wrappers.<LaborPerson>update()
                    .set("deleted", 1)
                    .eq("department_id", id));
        }
        return R.isTrue(b);
    }

    @GetMapping(value = "/nameIdListByUnitId", name = "部门下拉列表")
    public R nameIdList(Long unitId) {
        try {
            RequestParamUtils.hasEmptyField(unitId);
            // Departments are looked up by unit, so the project to check comes from the unit
            // record; an unknown unitId gives INPUT_MISTAKE_ERROR.
            LaborUnit byId = laborUnitService.getById(unitId);
            if (byId == null || byId.getProjectId() == null)
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<LaborDepartment> list = laborDepartmentService.list(Wrappers.<LaborDepartment>query()
                .eq("unit_id", unitId));
        // Only id and name are copied, so the dropdown gets no other department fields; a unit
        // with no departments yields an empty list.
        List<NameIdVo> nameIdVoList = new ArrayList<>();
        for (LaborDepartment department : list) {
            NameIdVo vo = new NameIdVo();
            vo.setId(department.getId());
            vo.setName(department.getName());
            nameIdVoList.add(vo);
        }
        return R.isNotBlank(nameIdVoList);
    }

}
