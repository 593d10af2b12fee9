/*
 * REST endpoints that create, bind devices to, read, update, delete, list and page helmet virtual
 * fences, each fence belonging to one project. Every handler first validates its input and checks
 * project permission through SysUserService inside a try block, where any CustomException becomes
 * an error result before any write happens. Device bindings live in a separate ref table keyed by
 * fence id. Binding replaces a fence's rows, a successful update clears them, and a successful
 * delete removes the rows of the deleted fences. Paging relies on PageHelper, so startPage must
 * come immediately before the query it pages.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.TraceHelmetDevice;
import com.obderix.scs.domain.TraceHelmetVirtualFence;
import com.obderix.scs.domain.TraceHelmetVirtualFenceDeviceRef;
import com.obderix.scs.domain.dto.RemoveIdsDto;
import com.obderix.scs.domain.dto.RequestParamInfo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.TraceHelmetDeviceService;
import com.obderix.scs.service.TraceHelmetVirtualFenceDeviceRefService;
import com.obderix.scs.service.TraceHelmetVirtualFenceService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 安全帽电子围栏表 前端控制器
 * </p>
 */
@RestController
@RequestMapping(value = "traceHelmetVirtualFence", name = "安全帽电子围栏")
public class TraceHelmetVirtualFenceController {
    /**
     * 服务对象
     */
    private final TraceHelmetVirtualFenceService traceHelmetVirtualFenceService;
    private final SysUserService userService;
    /**
     * Holds the fence-to-device ref rows; binding, updateById and removeByIds all write through
     * it.
     */
    private final TraceHelmetVirtualFenceDeviceRefService traceHelmetVirtualFenceDeviceRefService;
    private final TraceHelmetDeviceService traceHelmetDeviceService;


    /**
     * Creates a fence; a projectId is required because permission is checked against the project
     * the new fence claims.
     */
    @PostMapping(value = "save", name = "添加区域信息")
    public R save(@RequestBody TraceHelmetVirtualFence deviceType) {
        try {
            if (deviceType == null || deviceType.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // A CustomException from the permission check is caught below and returned as R.Err,
            // so the save is skipped.
            this.userService.hasProjectPermission(deviceType.getProjectId());
        } catch (CustomException ce) {
            return R.Err(ce);
        }
        boolean save = this.traceHelmetVirtualFenceService.save(deviceType);
        return R.isTrue(save);
    }

    /**
     * param.id is the fence id and param.ids the device ids to bind; a null or empty device list
     * is allowed and leaves the fence with no bindings.
     */
    @PostMapping(value = "binding", name = "区域信息绑定安全帽设备")
    public R binding(@RequestBody RequestParamInfo param) {
        try {
            if (param == null || param.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }

            // 1.判断权限
            TraceHelmetVirtualFence area = this.traceHelmetVirtualFenceService.getById(param.getId());
            if (area == null) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            // Permission is checked on the stored fence's project, not on anything the caller
            // sent.
            this.userService.hasProjectPermission(area.getProjectId());
            // Overwrites any projectId in the request, so the new ref rows carry the fence's own
            // project.
            param.setProjectId(area.getProjectId());

            // 2. 能否获取设备
            if (param.getIds() != null && !param.getIds().isEmpty()) {
                List<TraceHelmetDevice> devList = this.traceHelmetDeviceService.listByIds(param.getIds());
                // Only a fully empty lookup is rejected; an id matching no device is still looped
                // over in step 4 and gets a ref row.
                if (devList == null || devList.isEmpty()) {
                    throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
                }
                Set<Long> projectIdSet = devList.stream().map(TraceHelmetDevice::getProjectId).collect(Collectors.toSet());
                // All bound devices must share one project. For example, devices in projects {10}
                // pass and permission is checked on 10, while devices in {10, 11} fail with
                // ROLE_OVERSTEP_ERROR.
                if (projectIdSet.size() > 1) {
                    throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
                }
                this.userService.hasProjectPermission(devList.get(0).getProjectId());
            }
        } catch (CustomException ce) {
            return R.Err(ce);
        }

        // 3. 删除原绑定
        this.traceHelmetVirtualFenceDeviceRefService.remove(Wrappers.lambdaQuery(TraceHelmetVirtualFenceDeviceRef.class)
                .eq(TraceHelmetVirtualFenceDeviceRef::getFenceId, param.getId()));
        // The old rows are already removed at this point, so sending no ids here acts as an
        // unbind.
        if (param.getIds() != null && !param.getIds().isEmpty()) {
            // 4. 建立绑定关系
            List<TraceHelmetVirtualFenceDeviceRef> bindRefList = new ArrayList<>();
            for (Long id : param.getIds()) {
                // The first argument is null so the store can assign the row id; every row gets
                // the fence's project from step 1.
                bindRefList.add(new TraceHelmetVirtualFenceDeviceRef(null, param.getProjectId(), id, param.getId()));
            }
            this.traceHelmetVirtualFenceDeviceRefService.saveBatch(bindRefList);
        }
        return R.ok();
    }


    /**
     * A missing fence and a fence without a project are both reported as INPUT_NULL_ERROR.
     */
    @GetMapping(value = "getInfoById", name = "通过id获取区域详情")
    public R getInfoById(Long id) {
        TraceHelmetVirtualFence fence = this.traceHelmetVirtualFenceService.getById(id);
        try {
            if (fence == null || fence.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            this.userService.hasProjectPermission(fence.getProjectId());
        } catch (CustomException ce) {
            return R.Err(ce);
        }
        // Attaches the fence's bound devices to the returned entity; this runs only after the
        // permission check passes.
        fence.setDeviceList(this.traceHelmetDeviceService.getListByFenceId(id));
        return R.ok().data(fence);
    }


    /**
     * Requires the rights on the stored project, and also on area.projectId when it is set, so
     * moving a fence needs permission on both projects.
     */
    @PostMapping(value = "updateById", name = "修改区域信息")
    public R updateById(@RequestBody TraceHelmetVirtualFence area) {
        // 判断权限
        try {
            if (area == null || area.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            TraceHelmetVirtualFence areaEntity = this.traceHelmetVirtualFenceService.getById(area.getId());
            if (areaEntity == null || areaEntity.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
            this.userService.hasProjectPermission(areaEntity.getProjectId());
            if (area.getProjectId() != null) {
                this.userService.hasProjectPermission(area.getProjectId());
            }
        } catch (CustomException ce) {
            return R.Err(ce);
        }

        boolean b = this.traceHelmetVirtualFenceService.updateById(area);

        // A successful update drops every device binding of the fence, so clients must call
        // binding again afterwards.
        if (b) {
            // 更新成功，清空设备之前的绑定关系
            this.traceHelmetVirtualFenceDeviceRefService.remove(Wrappers.lambdaQuery(TraceHelmetVirtualFenceDeviceRef.class)
                    .eq(TraceHelmetVirtualFenceDeviceRef::getFenceId, area.getId()));
        }
        return b ? R.ok() : R.no();
    }


    /**
     * Every fence found for the ids must belong to dto.projectId; ids that match no fence are
     * absent from typeList and are not checked.
     */
    @PostMapping(value = "/removeByIds", name = "批量删除区域")
    public R removeByIds(@RequestBody RemoveIdsDto dto) {
        try {
            RequestParamUtils.hasEmptyField(dto);
            List<TraceHelmetVirtualFence> typeList = this.traceHelmetVirtualFenceService.listByIds(dto.getIds());
            this.userService.hasProjectPermission(dto.getProjectId());
            for (TraceHelmetVirtualFence type : typeList) {
                if (!type.getProjectId().equals(dto.getProjectId())) {
                    throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
                }
            }
        } catch (CustomException ce) {
            return R.Err(ce);
        }

        boolean b = this.traceHelmetVirtualFenceService.removeByIds(dto.getIds());
        if (b) {
            // Ref rows are deleted only where both the project and the fence id match the request.
            this.traceHelmetVirtualFenceDeviceRefService.remove(Wrappers.lambdaQuery(TraceHelmetVirtualFenceDeviceRef.class)
                    .eq(TraceHelmetVirtualFenceDeviceRef::getProjectId, dto.getProjectId())
                    .in(TraceHelmetVirtualFenceDeviceRef::getFenceId, dto.getIds()));
            return R.ok();
        }
        return R.no();
    }

    /**
     * Returns every fence of the project, unpaged, for a dropdown.
     */
    @GetMapping(value = "list", name = "下拉列表")
    public R list(Long projectId) {
        try {
            RequestParamUtils.hasEmptyField(projectId);
            this.userService.hasProjectPermission(projectId);
        } catch (CustomException ce) {
            return R.Err(ce);
        }
        List<TraceHelmetVirtualFence> list = this.traceHelmetVirtualFenceService.list(Wrappers.<TraceHelmetVirtualFence>query()
                .eq("project_id", projectId));
        return R.isNotBlank(list);
    }

    @GetMapping(value = "page", name = "分页获取区域信息列表")
    public R page(Integer pageNum, Integer pageSize, Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            this.userService.hasProjectPermission(projectId);
        } catch (CustomException ce) {
            return R.Err(ce);
        }
        // If either value is missing or not positive, both are reset. For example, pageNum=3 and
        // pageSize=0 become page 1 of size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        // The returned Page is filled by the next query, so the list call's own return value is
        // unused.
        Page<TraceHelmetVirtualFence> page = PageMethod.startPage(pageNum, pageSize);
        this.traceHelmetVirtualFenceService.list(Wrappers.<TraceHelmetVirtualFence>query()
                .eq("project_id", projectId)
                .orderByDesc("id"));
        PageUtils<TraceHelmetVirtualFence> pageUtils = new PageUtils<>(page);
        // An empty page is reported as R.no rather than an empty ok.
        return !pageUtils.getList().isEmpty() ?
                R.ok().data(pageUtils) :
                R.no();
    }

    /**
     * Constructor injection for the four final fields; the parameter order differs from the field
     * order, but each one is assigned by name.
     */
    public TraceHelmetVirtualFenceController(TraceHelmetVirtualFenceDeviceRefService traceHelmetVirtualFenceDeviceRefService,
                                             SysUserService userService,
                                             TraceHelmetVirtualFenceService traceHelmetVirtualFenceService,
                                             TraceHelmetDeviceService traceHelmetDeviceService) {
        this.traceHelmetVirtualFenceDeviceRefService = traceHelmetVirtualFenceDeviceRefService;
        this.userService = userService;
        this.traceHelmetVirtualFenceService = traceHelmetVirtualFenceService;
        this.traceHelmetDeviceService = traceHelmetDeviceService;
    }

}
