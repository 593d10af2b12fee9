/*
 * Spring service for environment alarm types that adds nothing to the inherited MyBatis-Plus CRUD
 * operations.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EnvAlarmType;
import com.obderix.scs.mapper.EnvAlarmTypeMapper;
import com.obderix.scs.service.EnvAlarmTypeService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 环境报警类型表 服务实现类
 * </p>
 */
@Service
public class EnvAlarmTypeServiceImpl extends ServiceImpl<EnvAlarmTypeMapper, EnvAlarmType> implements EnvAlarmTypeService {
	private final EnvAlarmTypeMapper envAlarmTypeMapper;

	/**
	 * Spring injects the mapper through this constructor, and the final field holds it.
	 */
	public EnvAlarmTypeServiceImpl(EnvAlarmTypeMapper envAlarmTypeMapper) {
		this.envAlarmTypeMapper = envAlarmTypeMapper;
	}

}
