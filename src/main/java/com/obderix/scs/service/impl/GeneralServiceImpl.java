/*
 * Counts alarms for any alarm table. Each method takes a table name and hands it, with the project
 * id, to GeneralMapper, so one set of counting queries serves several tables. Unlike the other
 * services here it does not extend ServiceImpl and has no CRUD of its own.
 */
package com.obderix.scs.service.impl;

import com.obderix.scs.mapper.GeneralMapper;
import com.obderix.scs.service.GeneralService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 获取总数量服务
 * </p>
 */
@Service
public class GeneralServiceImpl implements GeneralService {

	private final GeneralMapper generalMapper;

	public GeneralServiceImpl(GeneralMapper generalMapper) {
		this.generalMapper = generalMapper;
	}

	@Override
	public Integer getDayAlarmCount(Long projectId, String table, String time) {
		// time is a plain string, so its format must be the one the mapper's query compares
		// against.
		return generalMapper.getDayAlarmCount(projectId,table,time);
	}

	@Override
	public Integer getUntreatedAlarmCount(Long projectId, String table) {
		// The same table-plus-project pattern as the other counts; what counts as untreated is
		// decided in the mapper's SQL.
		return generalMapper.getUntreatedAlarmCount(projectId,table);
	}

	@Override
	public Integer getAlarmCount(Long projectId, String table) {
		return generalMapper.getAlarmCount(projectId,table);
	}

	@Override
	public Integer getWeekAlarmCount(Long projectId, String table) {
		// No date argument is passed, so the week boundary comes from the mapper's query.
		return generalMapper.getWeekAlarmCount(projectId,table);
	}
}
