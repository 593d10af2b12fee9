/*
 * Exposes REST endpoints for labor units within a project: create, edit, batch delete, a
 * duplicate-code check, a department-existence check, a unit/department tree with registration
 * counts, and an id/name dropdown list. Each endpoint first validates input and calls the user
 * service's project permission check inside a try block. Any CustomException thrown there is
 * turned into an error response by R.Err before data is touched. The org code is kept unique per
 * project, and units that still own departments cannot be deleted.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.LaborUnit;
import com.obderix.scs.domain.dto.RemoveIdsDto;
import com.obderix.scs.domain.vo.LaborDepartmentVo;
import com.obderix.scs.domain.vo.LaborUnitTreeListVo;
import com.obderix.scs.domain.vo.LaborUnitTreeVo;
import com.obderix.scs.domain.vo.LaborUnitVo;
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

@RestController
@RequestMapping(value = "laborUnit", name = "劳务单位层")
public class LaborUnitController {

    @Autowired
    private LaborUnitService laborUnitService;

    @Autowired
    private LaborPersonService laborPersonService;

    /**
     * Used here only for project permission checks.
     */
    @Autowired
    private SysUserService userService;

    @Autowired
    private LaborDepartmentService laborDepartmentService;

    /**
     * 新增劳务单位
     */
    @PostMapping(value = "/save", name = "新增劳务单位")
    public R save(@RequestBody LaborUnit type) {
        // 入参有效性校验
        try {
            // 确保入参数据的有效性
            if (type == null || type.getProjectId() == null || type.getOrgCode() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // Org code must be unique within a project; the same code in another project passes
            // this check.
            if (laborUnitService.count(Wrappers.<LaborUnit>query().eq("org_code", type.getOrgCode()).eq("project_id", type.getProjectId())) > 0) {
                throw new CustomException(CustomExceptionType.INFORMATION_REPEAT_ERROR);
            }
            // Permission is checked after the duplicate check, so a duplicate reports
            // INFORMATION_REPEAT_ERROR before any permission error.
            userService.hasProjectPermission(type.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // A null or empty abbreviation falls back to the full name, so nameIdList, which shows
        // abbrName, still has a label for the unit.
        if (type.getAbbrName() == null || "".equals(type.getAbbrName())) {
            type.setAbbrName(type.getName());
        }
        boolean save = laborUnitService.save(type);
        return R.isTrue(save);
    }

    /**
     * 信息重复校验
     */
    @GetMapping(value = "isInformationExist", name = "信息重复校验")
    public R isInformationExist(String orgCode, Long projectId) {
        // 对入参相关字段进行有效性校验
        try {
            RequestParamUtils.hasEmptyField(orgCode, projectId);
            // Same uniqueness rule as save, so a client can check a code before submitting; an
            // existing match returns the repeat error rather than a boolean.
            if (laborUnitService.count(Wrappers.<LaborUnit>query().eq("org_code", orgCode).eq("project_id", projectId)) > 0) {
                throw new CustomException(CustomExceptionType.INFORMATION_REPEAT_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.ok().data("校验通过，无重复信息！");
    }

    /**
     * 编辑劳务单位
     */
    @PostMapping(value = "/updateById", name = "编辑劳务单位")
    public R updateById(@RequestBody LaborUnit type) {
        try {
            if (type == null || type.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // The stored record supplies the current project, which is checked for permission even
            // when the request does not change the project.
            LaborUnit byId = laborUnitService.getById(type.getId());
            userService.hasProjectPermission(byId.getProjectId());
            // When the request moves the unit to another project, the caller must have permission
            // on both the old and the new project.
            if (type.getProjectId() != null && !type.getProjectId().equals(byId.getProjectId())) {
                userService.hasProjectPermission(type.getProjectId());
            }
            // The duplicate check runs only when the org code actually changes, and it looks only
            // at units in the stored project.
            if (type.getOrgCode() != null && !byId.getOrgCode().equals(type.getOrgCode())) {
                if (laborUnitService.count(Wrappers.<LaborUnit>query().eq("org_code", type.getOrgCode()).eq("project_id", byId.getProjectId())) > 0) {
                    throw new CustomException(CustomExceptionType.INFORMATION_REPEAT_ERROR);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.isTrue(laborUnitService.updateById(type));
    }

    /**
     * 批量删除劳务单位
     */
    @PostMapping(value = "/removeByIds", name = "批量删除劳务单位")
    public R removeByIds(@RequestBody RemoveIdsDto dto) {
        try {
            RequestParamUtils.hasEmptyField(dto);
            List<LaborUnit> laborUnits = laborUnitService.listByIds(dto.getIds());
            userService.hasProjectPermission(dto.getProjectId());
            // If any id still has departments, the whole batch is rejected and nothing is deleted.
            for (Long id : dto.getIds()) {
                if (laborDepartmentService.count((Wrapper) Wrappers.query().eq("unit_id", id)) > 0) {
                    throw new CustomException(CustomExceptionType.REMOVE_PRE_ERROR);
                }
            }
            // Every loaded unit must belong to the project named in the request, so the permission
            // check on that project covers all deleted rows.
            for (LaborUnit type : laborUnits) {
                if (!type.getProjectId().equals(dto.getProjectId())) {
                    throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Units are removed first, then any departments with those unit ids; the loop above has
        // already rejected batches whose units own departments.
        boolean b = laborUnitService.removeByIds(dto.getIds());
        laborDepartmentService.remove((Wrapper) Wrappers.query().in("unit_id", dto.getIds()));
        return R.isTrue(b);
    }

    /**
     * 判断劳务单位下的人员是否还有部门
     */
    @GetMapping(value = "/isAllDepartmentRemoved", name = "判断劳务单位下的人员是否还有部门")
    public R isAllDepartmentRemoved(Long id) {
        // 对入参相关字段进行有效性校验
        try {
            RequestParamUtils.hasEmptyField(id);
            LaborUnit byId = laborUnitService.getById(id);
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // 若存在部门 则报错
        int count = laborDepartmentService.count((Wrapper) Wrappers.query().eq("unit_id", id));
        if (count > 0) {
            // This is a soft failure: the response carries the message instead of an
            // exception-based error.
            return R.no().message("单位下仍有部门，请先将部门删除！");
        }
        return R.ok();
    }

    /**
     * 劳务单位组织树
     */
    @GetMapping(value = "/treeList", name = "劳务单位组织树")
    public R treeList(Long projectId) {
        // 对入参相关字段进行有效性校验
        try {
            RequestParamUtils.hasEmptyField(projectId);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Running total of active registrations across all units; for units with 3 and 5
        // registered people it ends at 8.
        Integer projectRegisterCount = 0;//项目总登记人数
        //查询unit
        List<LaborUnitVo> unitVoList = laborUnitService.orderList(projectId);

        //遍历unitVoList查询登记了多少人在单位
        for (LaborUnitVo pageVo : unitVoList) {
            // Only people with state 1 and deleted 0 are counted as registered.
            Integer count = laborPersonService.count((Wrapper) Wrappers.query().eq("unit_id", pageVo.getId()).eq("state", 1).eq("deleted", 0));
            pageVo.setRegisterCount(count);
            projectRegisterCount += count;
        }

        LaborUnitTreeListVo treeListVo = new LaborUnitTreeListVo();
        List<LaborUnitTreeVo> unitTrees = new ArrayList<LaborUnitTreeVo>();
        //查询单位下的部门树
        for (LaborUnitVo type : unitVoList) {
            // Each unit gets one department query plus one count query per department, so the
            // query count grows with units times departments.
            LaborUnitTreeVo unitTreeVo = new LaborUnitTreeVo();
            unitTreeVo.setLaborUnitVo(type);

            //查询部门并填充部门下登记人数
            List<LaborDepartmentVo> laborDepartmentVos = laborDepartmentService
                    .orderList(projectId, type.getId());
            // Department counts are filled for display only and are not added to
            // projectRegisterCount, which already includes those people through their unit.
            for (LaborDepartmentVo pageVo : laborDepartmentVos) {
                Integer count = laborPersonService.count((Wrapper) Wrappers.query().eq("department_id", pageVo.getId()).eq("state", 1).eq("deleted", 0));
                pageVo.setRegisterCount(count);
            }
            unitTreeVo.setLaborDepartmentVoList(laborDepartmentVos);
            unitTrees.add(unitTreeVo);
        }
        treeListVo.setLaborUnitTreeVoList(unitTrees);
        treeListVo.setProjectRegisterCount(projectRegisterCount);
        return R.ok().data(treeListVo);
    }

    /**
     * 单位下拉列表
     */
    @GetMapping(value = "/nameIdList", name = "单位下拉列表")
    public R nameIdList(Long projectId) {
        try {
            RequestParamUtils.hasEmptyField(projectId);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<LaborUnit> list = laborUnitService.list(Wrappers.<LaborUnit>query().eq("project_id", projectId));
        List<NameIdVo> nameIdVoList = new ArrayList<>();
        for (LaborUnit laborUnit : list) {
            NameIdVo vo = new NameIdVo();
            vo.setId(laborUnit.getId());
            // The dropdown label is the abbreviation, which save fills from the name when none is
            // given.
            vo.setName(laborUnit.getAbbrName());
            nameIdVoList.add(vo);
        }
        // R.isNotBlank builds the response from the list; a project with no units gives an empty
        // list here.
        return R.isNotBlank(nameIdVoList);
    }
}
