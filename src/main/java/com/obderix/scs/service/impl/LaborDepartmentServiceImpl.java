/*
 * Exposes labor department records through a MyBatis-Plus service, adding one ordered listing that
 * forwards a project id and a unit id unchanged to LaborDepartmentMapper.orderList.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.LaborDepartment;
import com.obderix.scs.domain.vo.LaborDepartmentVo;
import com.obderix.scs.mapper.LaborDepartmentMapper;
import com.obderix.scs.service.LaborDepartmentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 班组表 服务实现类
 * </p>
 *
 */
@Service
public class LaborDepartmentServiceImpl extends ServiceImpl<LaborDepartmentMapper, LaborDepartment> implements LaborDepartmentService {
    
    @Autowired
    private LaborDepartmentMapper laborDepartmentMapper;
        
	@Override
	public List<LaborDepartmentVo> orderList(Long projectId, Long unitId) {
		// Returns the mapper's list directly; the order is set by the mapper query.
		return laborDepartmentMapper.orderList(projectId, unitId);
	}

}
