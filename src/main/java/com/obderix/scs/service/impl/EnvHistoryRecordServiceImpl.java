/*
 * Environment history service that adds an hourly aggregation, returned as name/count/date rows,
 * to the inherited CRUD methods.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EnvHistoryRecord;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.EnvHistoryRecordMapper;
import com.obderix.scs.service.EnvHistoryRecordService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 环境历史记录表 服务实现类
 * </p>
 */
@Service
public class EnvHistoryRecordServiceImpl extends ServiceImpl<EnvHistoryRecordMapper, EnvHistoryRecord> implements EnvHistoryRecordService {

	private final EnvHistoryRecordMapper envHistoryRecordMapper;

	public EnvHistoryRecordServiceImpl(EnvHistoryRecordMapper envHistoryRecordMapper) {
		this.envHistoryRecordMapper = envHistoryRecordMapper;
	}

	@Override
	public List<NameCountDate> getEnvDataHourCount(String type) {
		// The type string is passed to the mapper as is, with no validation and no project scoping
		// at this layer, so it must match what the query expects.
		return  envHistoryRecordMapper.getEnvDataHourCount(type);
	}
}
