/*
 * Environment alarm service: generic CRUD comes from ServiceImpl, while list, detail and count
 * queries go unchanged to the mapper, which holds all the SQL.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EnvAlarm;
import com.obderix.scs.domain.vo.EnvAlarmVo;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.EnvAlarmMapper;
import com.obderix.scs.service.EnvAlarmService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 环境报警表 服务实现类
 * </p>
 */
@Service
public class EnvAlarmServiceImpl extends ServiceImpl<EnvAlarmMapper, EnvAlarm> implements EnvAlarmService {

	private final EnvAlarmMapper envAlarmMapper;

	/**
	 * Constructor injection: Spring passes in the mapper, and the final field keeps it for the
	 * bean's lifetime.
	 */
	public EnvAlarmServiceImpl(EnvAlarmMapper envAlarmMapper) {
		this.envAlarmMapper = envAlarmMapper;
	}

	@Override
	public List<EnvAlarmVo> getList(Long projectId, String devid, String name, Integer type, Date startTime, Date endTime, Integer state, Integer level, Long exceptionId) {
		// All nine filters, including the start/end time window and the exception id, go to the
		// mapper in the same order, and any treatment of null filters is defined there.
		return  envAlarmMapper.getList(projectId,devid,name,type,startTime,endTime,state,level,exceptionId);
	}

	@Override
	public List<NameCountDate> getEnvAlarmHourCount() {
		// Takes no project id, so these hourly counts are not narrowed by project at this layer.
		return  envAlarmMapper.getEnvAlarmHourCount();
	}

	@Override
	public EnvAlarmVo getInfoById(Long id) {
		// Returns the mapper's single view object for the id, with no not-found check here.
		return envAlarmMapper.getInfoById(id);
	}

	@Override
	public List<NameCountDate> getEnvAlarmCount(Long projectId) {
		// Unlike the hourly count, this one is scoped to the given project.
		return  envAlarmMapper.getEnvAlarmCount(projectId);
	}
}
