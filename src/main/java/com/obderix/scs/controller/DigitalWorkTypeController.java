/*
 * Provides create, delete, edit, dropdown and paged-list endpoints for high-risk work types, each
 * scoped to a project. Every endpoint first validates input and calls hasProjectPermission on the
 * request's projectId. Any CustomException from these checks is returned as an error response
 * instead of propagating. Writes stamp the current user's real name and the time into editName and
 * editTime. Delete and edit also reject records whose stored projectId differs from the one the
 * caller was checked against, so permission on one project cannot touch another's rows.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.domain.DigitalWorkType;
import com.obderix.scs.domain.dto.RemoveIdsDto;
import com.obderix.scs.domain.vo.NameIdVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.DigitalWorkTypeService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.ArrayList;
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
 * 数码化许可-高危作业类型
 * </p>
 */
@RestController
@RequestMapping(value = "digitalWorkType", name = "数码化许可-高危作业类型")
public class DigitalWorkTypeController {

    @Autowired
    private DigitalWorkTypeService workerTypeService;
    @Autowired
    private SysUserService userService;

    /**
     * 新增高危作业类别
     *
     * @param type 高危作业类别
     * @return R
     */
    @PostMapping(value = "/save", name = "新增高危作业类别")
    public R save(@RequestBody DigitalWorkType type) {
        try {
            if (type == null || type.getName() == null || type.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(type.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        type.setEditName(userService.getRealNameFromCurrentUser());
        type.setEditTime(new Date());
        // R.isTrue turns the service's boolean into a success or failure response.
        return R.isTrue(workerTypeService.save(type));
    }

    /**
     * 批量删除高危作业类别
     *
     * @param dto dto
     * @return R
     */
    @PostMapping(value = "/removeByIds", name = "批量删除高危作业类别")
    public R removeByIds(@RequestBody RemoveIdsDto dto) {
        try {
            RequestParamUtils.hasEmptyField(dto);
            // Loaded before the permission check. Ids with no row are simply absent from typeList,
            // so only existing records are compared against the project.
            List<DigitalWorkType> typeList =workerTypeService.listByIds(dto.getIds());
            userService.hasProjectPermission(dto.getProjectId());
            // 不能删除项目外数据
            for(DigitalWorkType type: typeList){
                // Example: dto.projectId 5 with ids whose rows have projectId 5 and 6; the row
                // with 6 aborts the whole batch, and nothing is deleted.
                if(!type.getProjectId().equals(dto.getProjectId())){
                    throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.isTrue(workerTypeService.removeByIds(dto.getIds()));
    }


    /**
     * 编辑高危作业类别
     *
     * @param type DigitalWorkType
     * @return R
     */
    @PostMapping(value = "/updateById", name = "编辑高危作业类别")
    public R updateById(@RequestBody DigitalWorkType type) {
        try {
            if (type == null || type.getId() == null || type.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(type.getProjectId());
            // 不能修改项目外数据
            DigitalWorkType stored = workerTypeService.getById(type.getId());
            // When no row has this id the check is skipped, and the update below then matches no
            // row.
            if (stored != null && !type.getProjectId().equals(stored.getProjectId())) {
                throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Only id, name and the edit stamp are set, so under MyBatis-Plus's default strategy of
        // skipping null fields, projectId and other columns stay unchanged.
        DigitalWorkType updateWorkerType = new DigitalWorkType();
        updateWorkerType.setId(type.getId());
        updateWorkerType.setName(type.getName());
        // 设置修改时间和修改人名称
        updateWorkerType.setEditName(userService.getRealNameFromCurrentUser());
        updateWorkerType.setEditTime(new Date());
        return R.isTrue(workerTypeService.updateById(updateWorkerType));
    }

    /**
     * 高危作业类别下拉列表
     *
     * @param projectId 项目Id
     * @return R
     */
    @GetMapping(value = "/nameIdList", name = "下拉列表")
    public R nameList(Long projectId) {
        try {
            RequestParamUtils.hasEmptyField(projectId);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // A project with no types returns R.no() instead of an empty list.
        List<DigitalWorkType> list = workerTypeService.list(Wrappers.<DigitalWorkType>query().eq("project_id", projectId));
        if (list == null || list.size() == 0) {
            return R.no();
        }
        List<NameIdVo> nameIdVoList = new ArrayList<>();
        for (DigitalWorkType workerType : list) {
            NameIdVo vo = new NameIdVo();
            vo.setId(workerType.getId());
            vo.setName(workerType.getName());
            nameIdVoList.add(vo);
        }
        return R.isNotBlank(nameIdVoList);
    }


    /**
     * 高危作业类别列表(分页)
     *
     * @param pageNum   页码
     * @param pageSize  条数
     * @param name      类别名称
     * @param projectId 项目ID
     * @return R
     */
    @GetMapping(value = "/page", name = "分页查询")
    public R page(Integer pageNum, Integer pageSize, String name, Long projectId) {
        try {
            RequestParamUtils.hasEmptyField(projectId);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Any missing or non-positive value resets both to page 1 of 5; for example, pageNum=0
        // with pageSize=20 becomes 1 and 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        // PageHelper applies paging to the next query run on this thread, so the list call below
        // must be the first query after this line.
        Page<DigitalWorkType> page = PageHelper.startPage(pageNum, pageSize);

        LambdaQueryWrapper<DigitalWorkType> wrapper = Wrappers.<DigitalWorkType>lambdaQuery()
                .eq(DigitalWorkType::getProjectId, projectId);
        if (name != null && !name.isEmpty()) {
            // like wraps the name in wildcards, so this is a substring match.
            wrapper.like(DigitalWorkType::getName, name);
        }
        // The return value is not used. PageHelper fills the page object from this query, and
        // PageUtils reads the rows and totals from it.
        workerTypeService.list(wrapper);

        PageUtils<DigitalWorkType> pageUtils = new PageUtils<>(page);
        // An empty page, including one past the last, returns R.no().
        return pageUtils.getList().size() > 0 ? R.ok().data(pageUtils) : R.no();
    }

}
