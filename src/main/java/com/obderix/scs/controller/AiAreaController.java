/*
 * Exposes project-scoped REST endpoints under "aiArea" that save, list, update and batch-delete
 * area records. Each handler validates its input and calls userService.hasProjectPermission,
 * turning any CustomException into an R.Err response. It then delegates to AiAreaService and maps
 * the boolean result to R.ok or R.no. Batch delete also removes the cameras attached to the
 * deleted areas through AiCameraService.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.AiArea;
import com.obderix.scs.domain.AiCamera;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.AiAreaService;
import com.obderix.scs.service.AiCameraService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.R;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "aiArea", name = "AI区域层")
public class AiAreaController {

    private final SysUserService userService;
    private final AiAreaService aiAreaService;
    private final AiCameraService aiCameraService;

    public AiAreaController(SysUserService userService, AiAreaService aiAreaService, AiCameraService aiCameraService) {
        this.userService = userService;
        this.aiAreaService = aiAreaService;
        this.aiCameraService = aiCameraService;
    }

    /**
     * 添加区域对象
     */
    @PostMapping(value = "save", name = "添加区域对象")
    private R save(@RequestBody AiArea o) {
        try {
            if (o == null || o.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // The return value is ignored, so a denial can only stop the save by throwing a
            // CustomException, which the catch below turns into an error response.
            userService.hasProjectPermission(o.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        boolean b = aiAreaService.save(o);
        return b ? R.ok() : R.no();
    }

    /**
     * 获取区域集合
     */
    @GetMapping(value = "list", name = "获取区域集合")
    private R list(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<AiArea> list = aiAreaService.list(Wrappers.lambdaQuery(AiArea.class)
                .eq(AiArea::getProjectId, projectId));
        return R.isNotBlank(list);
    }

    /**
     * 修改区域对象
     */
    @PostMapping(value = "updateById", name = "修改区域对象")
    private R updateById(@RequestBody AiArea o) {
        // Unlike the other handlers, this check sits outside the try, so the CustomException
        // leaves the method instead of becoming an R.Err response.
        if (o == null || o.getId() == null) {
            throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
        }
        AiArea aiArea = aiAreaService.getById(o.getId());
        try {
            userService.hasProjectPermission(aiArea.getProjectId());
            // Moving an area to another project needs permission on both projects. For an area
            // stored in project 5 and a request with projectId 7, the code checks 5 and then 7. A
            // null projectId, or 5 again, checks only 5.
            if (o.getProjectId() != null && !o.getProjectId().equals(aiArea.getProjectId())) {
                userService.hasProjectPermission(o.getProjectId());
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        boolean b = aiAreaService.updateById(o);
        return b ? R.ok() : R.no();
    }

    /**
     * 批量删除区域
     */
    @PostMapping(value = "removeByIds", name = "批量删除区域")
    private R removeByIds(@RequestBody List<Long> ids) {
        try {
            if (ids == null || ids.isEmpty()) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // The areas are loaded to learn their projects. Requested ids with no matching row are
            // simply absent from this list.
            List<AiArea> list = aiAreaService.list(Wrappers.lambdaQuery(AiArea.class)
                    .in(AiArea::getId, ids));
            if (list == null || list.isEmpty()) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            // All found areas must belong to one project so that a single permission check covers
            // the whole batch. Ids spread over projects 3 and 4 give a set of size 2 and are
            // rejected with ROLE_DATA_ERROR.
            Set<Long> collect = list.stream().map(AiArea::getProjectId).collect(Collectors.toSet());
            if (collect.size() != 1) {
                throw new CustomException(CustomExceptionType.ROLE_DATA_ERROR);
            }
            userService.hasProjectPermission(list.get(0).getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        boolean b = aiAreaService.removeByIds(ids);
        // Cameras whose areaId is among the requested ids are removed whatever b is. The response
        // reflects only the area removal.
        aiCameraService.remove(Wrappers.<AiCamera>lambdaQuery()
                .in(AiCamera::getAreaId, ids));
        return b ? R.ok() : R.no();
    }
}
