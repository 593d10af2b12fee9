/*
 * Serves HTTP endpoints that page, fetch, create, edit and delete virtual fences and link them to
 * body camera devices, each fence tied to a project. Every handler validates input and calls
 * userService.hasProjectPermission inside a try block, turning any CustomException into an R.Err
 * response before any write runs. Fence-to-device links live in a separate ref table: binding
 * replaces a fence's whole link set, while editing or deleting a fence also deletes its links, so
 * devices must be bound again after an edit.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.SafetyBodyCameraDevice;
import com.obderix.scs.domain.SafetyBodyCameraVirtualFence;
import com.obderix.scs.domain.SafetyBodyCameraVirtualFenceDeviceRef;
import com.obderix.scs.domain.dto.RemoveIdsDto;
import com.obderix.scs.domain.dto.RequestParamInfo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SafetyBodyCameraDeviceService;
import com.obderix.scs.service.SafetyBodyCameraVirtualFenceDeviceRefService;
import com.obderix.scs.service.SafetyBodyCameraVirtualFenceService;
import com.obderix.scs.service.SysUserService;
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

@RestController
@RequestMapping(value = "safetyBodyCameraVirtualFence", name = "安全-执法记录仪电子围栏")
public class SafetyBodyCameraVirtualFenceController {

	private final SafetyBodyCameraVirtualFenceService safetyBodyCameraVirtualFenceService;
	private final SysUserService userService;
	private final SafetyBodyCameraVirtualFenceDeviceRefService safetyBodyCameraVirtualFenceDeviceRefService;
	private final SafetyBodyCameraDeviceService safetyBodyCameraDeviceService;

	public SafetyBodyCameraVirtualFenceController(SafetyBodyCameraVirtualFenceDeviceRefService safetyBodyCameraVirtualFenceDeviceRefService,
												  SysUserService userService,
												  SafetyBodyCameraVirtualFenceService safetyBodyCameraVirtualFenceService,
												  SafetyBodyCameraDeviceService safetyBodyCameraDeviceService) {
		this.safetyBodyCameraVirtualFenceDeviceRefService = safetyBodyCameraVirtualFenceDeviceRefService;
		this.userService = userService;
		this.safetyBodyCameraVirtualFenceService = safetyBodyCameraVirtualFenceService;
		this.safetyBodyCameraDeviceService = safetyBodyCameraDeviceService;
	}

	@GetMapping(value = "page", name = "分页获取区域信息列表")
	public R page(Integer pageNum, Integer pageSize, Long projectId) {
		try {
			if (projectId == null) {
				throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
			}
			userService.hasProjectPermission(projectId);
		} catch (CustomException e) {
			return R.Err(e);
		}
		// 如果分页查询条件为空，给定默认值
		if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
			pageNum = 1;
			pageSize = 5;
		}
		// 查询条件
		Page<SafetyBodyCameraVirtualFence> page = PageMethod.startPage(pageNum, pageSize);
		safetyBodyCameraVirtualFenceService.list(Wrappers.<SafetyBodyCameraVirtualFence>query().eq("project_id", projectId).orderByDesc("id"));
		PageUtils<SafetyBodyCameraVirtualFence> pageUtils = new PageUtils<>(page);
		return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
	}

	@GetMapping(value = "getInfoById", name = "通过id获取区域详情")
	public R getInfoById(Long id) {
		SafetyBodyCameraVirtualFence byId = safetyBodyCameraVirtualFenceService.getById(id);
		try {
			if (byId == null || byId.getProjectId() == null) {
				throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
			}
			userService.hasProjectPermission(byId.getProjectId());
		} catch (CustomException e) {
			return R.Err(e);
		}
		byId.setDeviceList(safetyBodyCameraDeviceService.getListByFenceId(id));
		return R.ok().data(byId);
	}

	@PostMapping(value = "save", name = "添加区域信息")
	public R save(@RequestBody SafetyBodyCameraVirtualFence fence) {
		try {
			if (fence == null || fence.getProjectId() == null) {
				throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
			}
			userService.hasProjectPermission(fence.getProjectId());
		} catch (CustomException e) {
			return R.Err(e);
		}
		boolean save = safetyBodyCameraVirtualFenceService.save(fence);
		return R.isTrue(save);
	}

	@PostMapping(value = "binding", name = "区域信息绑定执法记录仪设备")
	public R binding(@RequestBody RequestParamInfo info) {
		try {
			if (info == null || info.getId() == null) {
				throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
			}
			SafetyBodyCameraVirtualFence byId = safetyBodyCameraVirtualFenceService.getById(info.getId());
			if (byId != null) {
				userService.hasProjectPermission(byId.getProjectId());
				// The project comes from the stored fence and overwrites any projectId the client
				// sent, so new link rows carry the fence's project.
				info.setProjectId(byId.getProjectId());
			} else {
				throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
			}
			if (info.getIds() != null && !info.getIds().isEmpty()) {
				List<SafetyBodyCameraDevice> safetyBodyCameraDevices = safetyBodyCameraDeviceService.listByIds(info.getIds());
				if (safetyBodyCameraDevices == null || safetyBodyCameraDevices.isEmpty()) {
					throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
				}
				// All found devices must share one project: devices from projects 3 and 5 give a
				// set of size 2 and ROLE_OVERSTEP_ERROR. Permission is then checked on that single
				// project through the first device.
				Set<Long> collect = safetyBodyCameraDevices.stream().map(SafetyBodyCameraDevice::getProjectId).collect(Collectors.toSet());
				if (collect.size() > 1) {
					throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
				}
				userService.hasProjectPermission(safetyBodyCameraDevices.get(0).getProjectId());
			}
		} catch (CustomException e) {
			return R.Err(e);
		}
		// 先删除区域设备关联记录表中已存在的
		safetyBodyCameraVirtualFenceDeviceRefService.remove(Wrappers.lambdaQuery(SafetyBodyCameraVirtualFenceDeviceRef.class)
				.eq(SafetyBodyCameraVirtualFenceDeviceRef::getFenceId, info.getId()));
		// 再保存新的
		if (info.getIds() != null && !info.getIds().isEmpty()) {
			// Rows are built only after the fence's old links were deleted above, so the stored
			// set ends equal to info.ids, one row per device id carrying the project and fence
			// ids.
			List<SafetyBodyCameraVirtualFenceDeviceRef> refs = new ArrayList<>();
			for (Long id : info.getIds()) {
				refs.add(new SafetyBodyCameraVirtualFenceDeviceRef(null, info.getProjectId(), id, info.getId()));
			}
			safetyBodyCameraVirtualFenceDeviceRefService.saveBatch(refs);
		}
		return R.ok();
	}

	@PostMapping(value = "updateById", name = "修改区域信息")
	public R updateById(@RequestBody SafetyBodyCameraVirtualFence fence) {
		try {
			if (fence == null || fence.getId() == null) {
				throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
			}
			SafetyBodyCameraVirtualFence byId = safetyBodyCameraVirtualFenceService.getById(fence.getId());
			if (byId == null || byId.getProjectId() == null) {
				throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
			}
			userService.hasProjectPermission(byId.getProjectId());
			if (fence.getProjectId() != null && !fence.getProjectId().equals(byId.getProjectId())) {
				userService.hasProjectPermission(fence.getProjectId());
			}
		} catch (CustomException e) {
			return R.Err(e);
		}
		boolean update = safetyBodyCameraVirtualFenceService.updateById(fence);
		// A successful edit drops every device link of the fence, so its devices must be set again
		// through binding.
		if (update) {
			// 修改成功之后删掉区域与设备的关联
			safetyBodyCameraVirtualFenceDeviceRefService.remove(Wrappers.lambdaQuery(SafetyBodyCameraVirtualFenceDeviceRef.class)
					.eq(SafetyBodyCameraVirtualFenceDeviceRef::getFenceId, fence.getId()));
		}
		return update ? R.ok() : R.no();
	}

	@PostMapping(value = "/removeByIds", name = "批量删除区域")
	public R removeByIds(@RequestBody RemoveIdsDto dto) {
		try {
			// 校验入参字段完整性
			RequestParamUtils.hasEmptyField(dto);
			List<SafetyBodyCameraVirtualFence> typeList = safetyBodyCameraVirtualFenceService.listByIds(dto.getIds());
			userService.hasProjectPermission(dto.getProjectId());
			for (SafetyBodyCameraVirtualFence type : typeList) {
				if (!type.getProjectId().equals(dto.getProjectId())) {
					throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
				}
			}
		} catch (CustomException e) {
			return R.Err(e);
		}
		// 删除区域记录
		if (safetyBodyCameraVirtualFenceService.removeByIds(dto.getIds())) {
			// 删除区域设备关联数据
			safetyBodyCameraVirtualFenceDeviceRefService.remove(Wrappers.lambdaQuery(SafetyBodyCameraVirtualFenceDeviceRef.class)
					.eq(SafetyBodyCameraVirtualFenceDeviceRef::getProjectId, dto.getProjectId())
					.in(SafetyBodyCameraVirtualFenceDeviceRef::getFenceId, dto.getIds()));
			return R.ok();
		} else {
			return R.no();
		}
	}

	@GetMapping(value = "list", name = "下拉列表")
	public R list(Long projectId) {
		try {
			RequestParamUtils.hasEmptyField(projectId);
			userService.hasProjectPermission(projectId);
		} catch (CustomException e) {
			return R.Err(e);
		}
		List<SafetyBodyCameraVirtualFence> list = safetyBodyCameraVirtualFenceService.list(Wrappers.<SafetyBodyCameraVirtualFence>query().eq("project_id", projectId));
		return R.isNotBlank(list);
	}

}
