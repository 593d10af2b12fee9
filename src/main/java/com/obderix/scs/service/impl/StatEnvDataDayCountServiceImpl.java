/*
 * Spring service for the daily environmental-reading count table. Generic CRUD comes from the
 * MyBatis-Plus ServiceImpl base, and the one custom query goes straight to the mapper passed in
 * through the constructor.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatEnvDataDayCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.StatEnvDataDayCountMapper;
import com.obderix.scs.service.StatEnvDataDayCountService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 环境监测读取数据值/次数天(StatEnvDataDayCount)表服务实现类
 */
@Service
public class StatEnvDataDayCountServiceImpl extends ServiceImpl<StatEnvDataDayCountMapper, StatEnvDataDayCount> implements StatEnvDataDayCountService {

	private final StatEnvDataDayCountMapper statEnvDataDayCountMapper;

	public StatEnvDataDayCountServiceImpl(StatEnvDataDayCountMapper statEnvDataDayCountMapper) {
		this.statEnvDataDayCountMapper = statEnvDataDayCountMapper;
	}

	@Override
	public List<NameCountDate> getEnvDataDayCountStat(Date startTime, Date endTime, Long projectId, String devId, String type) {
		// Arguments reach the mapper unchanged, with no range or null checks here. How a null
		// device id or type narrows the result is decided by the mapper's query.
		return statEnvDataDayCountMapper.getEnvDataDayCountStat(startTime, endTime, projectId, devId, type);
	}
}
