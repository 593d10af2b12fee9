/*
 * Manages labor units through a MyBatis-Plus service over LaborUnitMapper. Besides the inherited
 * CRUD, it offers one ordered listing scoped to a project.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.LaborUnit;
import com.obderix.scs.domain.vo.LaborUnitVo;
import com.obderix.scs.mapper.LaborUnitMapper;
import com.obderix.scs.service.LaborUnitService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 单位表 服务实现类
 * </p>
 */
@Service
public class LaborUnitServiceImpl extends ServiceImpl<LaborUnitMapper, LaborUnit> implements LaborUnitService {
    
    @Autowired
    private LaborUnitMapper laborUnitMapper;
        
	/**
	 * Forwards the project id unchanged; the order comes from the mapper query.
	 */
	@Override
	public List<LaborUnitVo> orderList(Long projectId) {
		return laborUnitMapper.orderList(projectId);
	}

}
