/*
 * Service for StatEnvAlarmHourCount statistics. It offers per-type and all-type series for a date,
 * project and device, an unscoped series, and a project-and-type count. Every method passes its
 * arguments straight to the mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatEnvAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.StatEnvAlarmHourCountMapper;
import com.obderix.scs.service.StatEnvAlarmHourCountService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 环境监测超限预警小时次数统计(StatEnvAlarmHourCount)表服务实现类
 */
@Service
public class StatEnvAlarmHourCountServiceImpl extends ServiceImpl<StatEnvAlarmHourCountMapper, StatEnvAlarmHourCount> implements StatEnvAlarmHourCountService {

	/**
	 * Final and set once through the constructor.
	 */
	private final StatEnvAlarmHourCountMapper statEnvAlarmHourCountMapper;

	public StatEnvAlarmHourCountServiceImpl(StatEnvAlarmHourCountMapper statEnvAlarmHourCountMapper) {
		this.statEnvAlarmHourCountMapper = statEnvAlarmHourCountMapper;
	}

	@Override
	public List<NameCountDate> getEnvAlarmHourCountStat(Date dateTime, Long projectId, String devId, String type) {
		return statEnvAlarmHourCountMapper.getEnvAlarmHourCountStat(dateTime, projectId, devId, type);
	}

	/**
	 * Same as getEnvAlarmHourCountStat minus the type filter.
	 */
	@Override
	public List<NameCountDate> getEnvAlarmAllHourCountStat(Date dateTime, Long projectId, String devId) {
		return statEnvAlarmHourCountMapper.getEnvAlarmAllHourCountStat(dateTime, projectId, devId);
	}

	/**
	 * Takes no arguments, so it is not scoped by project, device or date at this layer.
	 */
	@Override
	public List<NameCountDate> getEnvAlarmDayCount() {
		return statEnvAlarmHourCountMapper.getEnvAlarmDayCount();
	}

	/**
	 * type is an Integer here, while the other methods in this class take a String type.
	 */
	@Override
	public List<NameCountDate> getEnvAlarmCount(Long projectId, Integer type) {
		return statEnvAlarmHourCountMapper.getEnvAlarmCount(projectId, type);
	}
}
