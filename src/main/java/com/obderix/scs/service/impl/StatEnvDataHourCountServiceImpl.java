/*
 * Spring service for the hourly environmental-reading count table. It pairs MyBatis-Plus generic
 * CRUD with two custom queries, each handed unchanged to the constructor-injected mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatEnvDataHourCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.StatEnvDataHourCountMapper;
import com.obderix.scs.service.StatEnvDataHourCountService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 环境监测读取数据小时次数统计(StatEnvDataHourCount)表服务实现类
 */
@Service
public class StatEnvDataHourCountServiceImpl extends ServiceImpl<StatEnvDataHourCountMapper, StatEnvDataHourCount> implements StatEnvDataHourCountService {

	private final StatEnvDataHourCountMapper statEnvDataHourCountMapper;

	public StatEnvDataHourCountServiceImpl(StatEnvDataHourCountMapper statEnvDataHourCountMapper) {
		this.statEnvDataHourCountMapper = statEnvDataHourCountMapper;
	}

	@Override
	public List<NameCountDate> getEnvDataHourCountStat(Date date, Long projectId, String devId, String type) {
		// Passes one date plus the project, device and type filters to the mapper without
		// validation, so the mapper query decides what a null filter does.
		return statEnvDataHourCountMapper.getEnvDataHourCountStat(date, projectId, devId, type);
	}

	@Override
	public List<NameCountDate> getEnvDataDayCount() {
		// Takes no filters, so the rows and grouping returned are fixed entirely by the mapper's
		// query.
		return statEnvDataHourCountMapper.getEnvDataDayCount();
	}
}
