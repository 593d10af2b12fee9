/*
 * Environment threshold service adding a repetition lookup to the inherited CRUD methods.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EnvThreshold;
import com.obderix.scs.mapper.EnvThresholdMapper;
import com.obderix.scs.service.EnvThresholdService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 环境阈值设置表 服务实现类
 * </p>
 */
@Service
public class EnvThresholdServiceImpl extends ServiceImpl<EnvThresholdMapper, EnvThreshold> implements EnvThresholdService {

	private final EnvThresholdMapper envThresholdMapper;

	public EnvThresholdServiceImpl(EnvThresholdMapper envThresholdMapper) {
		this.envThresholdMapper = envThresholdMapper;
	}

	@Override
	public List<EnvThreshold> getRepetition(Long projectId, List<Integer> week, Date startTime, Date endTime, String name) {
		// Returns whatever thresholds the mapper's query matches for the project, the week list,
		// the time window and the name. The matching rules live entirely in that query, and
		// nothing is checked here.
		return envThresholdMapper.getRepetition(projectId,week,startTime,endTime,name);
	}
}
