/*
 * Declares the LaborDepartment service. It adds one list query by project and unit, returning
 * LaborDepartmentVo.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.LaborDepartment;
import com.obderix.scs.domain.vo.LaborDepartmentVo;

import java.util.List;

/**
 * <p>
 * 部门表 服务类
 * </p>
 *
 */
public interface LaborDepartmentService extends IService<LaborDepartment> {

    List<LaborDepartmentVo> orderList(Long projectId, Long unitId);
}
