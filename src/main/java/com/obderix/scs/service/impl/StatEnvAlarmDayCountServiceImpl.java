/*
 * Service for StatEnvAlarmDayCount statistics. It offers two NameCountDate series over a date
 * range, project and device id: one narrowed by type, and one across all types. Both are forwarded
 * unchanged to the mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatEnvAlarmDayCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.StatEnvAlarmDayCountMapper;
import com.obderix.scs.service.StatEnvAlarmDayCountService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 环境监测超限预警天次数统计(StatEnvAlarmDayCount)表服务实现类
 */
@Service
public class StatEnvAlarmDayCountServiceImpl extends ServiceImpl<StatEnvAlarmDayCountMapper, StatEnvAlarmDayCount> implements StatEnvAlarmDayCountService {

	/**
	 * Final and set once through the constructor.
	 */
	private final StatEnvAlarmDayCountMapper statEnvAlarmDayCountMapper;

	public StatEnvAlarmDayCountServiceImpl(StatEnvAlarmDayCountMapper statEnvAlarmDayCountMapper) {
		this.statEnvAlarmDayCountMapper = statEnvAlarmDayCountMapper;
	}

	/**
	 * type is a String here, while StatEnvAlarmHourCountServiceImpl.getEnvAlarmCount takes an
	 * Integer type; match the mapper's parameter type, not the other service's.
	 */
	@Override
	public List<NameCountDate> getStatEnvAlarmDayCount(Date startDate, Date endDate, Long projectId, String devId, String type) {
		return statEnvAlarmDayCountMapper.getStatEnvAlarmDayCount(startDate, endDate, projectId, devId, type);
	}

	/**
	 * Same range, project and device filters as above but without type, so the counts are not
	 * split by type.
	 */
	@Override
	public List<NameCountDate> getStatEnvAlarmAllDayCount(Date startDate, Date endDate, Long projectId, String devId) {
		return statEnvAlarmDayCountMapper.getStatEnvAlarmAllDayCount(startDate, endDate, projectId, devId);
	}
}
