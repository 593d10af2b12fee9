/*
 * Exposes endpoints that page, replace and delete bindings between users and a project for a given
 * type. Each handler validates its input and checks project permission first, returning R.Err on
 * any CustomException. Binding replaces the whole user set for a project and type inside one
 * TransactionTemplate call, so the delete and the inserts commit or roll back together.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.SafetyUserRef;
import com.obderix.scs.domain.dto.BindSafetyDto;
import com.obderix.scs.domain.dto.RemoveIdsDto;
import com.obderix.scs.domain.vo.SafetyUserRefVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SafetyUserRefService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 安全模块人员绑定 前端控制器
 * </p>
 */
@SuppressWarnings("unused")
@RestController
@RequestMapping(value = "safetyUserRef", name = "安全模块人员绑定")
public class SafetyUserRefController {

	@Autowired
	private SafetyUserRefService safetyUserRefService;

	@Autowired
	private SysUserService userService;

	@Autowired
	private TransactionTemplate transactionTemplate;

	/**
	 * 根据项目id和类型查询安全模块人员绑定
	 *
	 * @param pageNum   当前页码
	 * @param pageSize  每页记录数
	 * @param projectId 项目id
	 * @param type      类型
	 * @return SafetyUserRefVo集合
	 */
	@GetMapping(value = "getBindingUser", name = "查询安全模块人员绑定")
	private R getBindingUser(Integer pageNum, Integer pageSize, Long projectId, Integer type) {
		try {
			RequestParamUtils.hasEmptyField(projectId, type);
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
		Page<SafetyUserRefVo> page = PageMethod.startPage(pageNum, pageSize);
		safetyUserRefService.getBindingUser(projectId, type);
		PageUtils<SafetyUserRefVo> pageUtils = new PageUtils<>(page);

		return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
	}

	/**
	 * 绑定安全模块人员
	 *
	 * @param dto BindSafetyDto对象 dto
	 * @return 绑定成功或失败
	 */
	@PostMapping(value = "binding", name = "绑定安全模块人员")
	private R binding(@RequestBody BindSafetyDto dto) {
		try {
			RequestParamUtils.hasEmptyField(dto.getProjectId(), dto.getType());
			userService.hasProjectPermission(dto.getProjectId());
		} catch (CustomException e) {
			return R.Err(e);
		}
		List<SafetyUserRef> list = new ArrayList<>();
		// 取消绑定，删除记录
		boolean success = Boolean.TRUE.equals(transactionTemplate.execute(status -> {
			safetyUserRefService.remove(Wrappers.<SafetyUserRef>lambdaQuery().eq(SafetyUserRef::getProjectId, dto.getProjectId())
					.eq(SafetyUserRef::getType, dto.getType()));
			// 绑定时新增
			if (dto.getIds() != null && dto.getIds().size() > 0) {
				for (Long userId : dto.getIds()) {
					// Each id becomes one row tagged with the request's type and project.
					list.add(new SafetyUserRef(null, userId, dto.getType(), dto.getProjectId()));
				}
				return safetyUserRefService.saveBatch(list);
			}
			return true;
		}));
		return success ? R.ok() : R.no();
	}

    @PostMapping(value = "/removeByIds", name = "批量删除绑定人员")
	public R removeByIds(@RequestBody RemoveIdsDto dto) {
		try {
			// 校验入参字段完整性
			RequestParamUtils.hasEmptyField(dto);
			List<SafetyUserRef> typeList = safetyUserRefService.listByIds(dto.getIds());
			userService.hasProjectPermission(dto.getProjectId());
			for (SafetyUserRef type : typeList) {
				if (!type.getProjectId().equals(dto.getProjectId())) {
					throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
				}
			}
		} catch (CustomException e) {
			return R.Err(e);
		}
		// 删除绑定记录
		return R.isTrue(safetyUserRefService.removeByIds(dto.getIds()));
	}
}
