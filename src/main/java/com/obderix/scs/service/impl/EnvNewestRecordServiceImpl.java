/*
 * Service for the environment newest-record table; it defines no methods of its own, so callers
 * use the inherited MyBatis-Plus save, get, update and remove operations.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EnvNewestRecord;
import com.obderix.scs.mapper.EnvNewestRecordMapper;
import com.obderix.scs.service.EnvNewestRecordService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 环境最新记录表 服务实现类
 * </p>
 */
@Service
public class EnvNewestRecordServiceImpl extends ServiceImpl<EnvNewestRecordMapper, EnvNewestRecord> implements EnvNewestRecordService {

	private final EnvNewestRecordMapper envNewestRecordMapper;

	/**
	 * Constructor injection stores the mapper in a final field.
	 */
	public EnvNewestRecordServiceImpl(EnvNewestRecordMapper envNewestRecordMapper) {
		this.envNewestRecordMapper = envNewestRecordMapper;
	}
}
