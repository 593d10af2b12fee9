/*
 * Spring service for environment–user binding rows; it adds nothing to the inherited MyBatis-Plus
 * CRUD methods.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EnvUserRef;
import com.obderix.scs.mapper.EnvUserRefMapper;
import com.obderix.scs.service.EnvUserRefService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 环境用户绑定关联表 服务实现类
 * </p>
 */
@Service
public class EnvUserRefServiceImpl extends ServiceImpl<EnvUserRefMapper, EnvUserRef> implements EnvUserRefService {

	private final EnvUserRefMapper envUserRefMapper;

	/**
	 * Spring passes the mapper in here, and the final field keeps it.
	 */
	public EnvUserRefServiceImpl(EnvUserRefMapper envUserRefMapper) {
		this.envUserRefMapper = envUserRefMapper;
	}
}
