/*
 * Declares the EnvAlarm service. It adds a filtered list, a lookup by id, and two NameCountDate
 * statistics queries to the IService CRUD.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EnvAlarm;
import com.obderix.scs.domain.vo.EnvAlarmVo;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * 环境报警信息表 服务类
 * </p>
 *
 */
public interface EnvAlarmService extends IService<EnvAlarm> {

	/**
	 * Every filter is a boxed type, so the language allows a null for any of them.
	 */
	List<EnvAlarmVo> getList(Long projectId, String deviceNo, String deviceName,Integer alarmType, Date startTime,
		Date endTime, Integer status, Integer level, Long unitId);

	/**
	 * Takes no arguments, unlike getEnvAlarmCount, which is scoped by a project id.
	 */
	List<NameCountDate> getEnvAlarmHourCount();

	EnvAlarmVo getInfoById(Long id);

	List<NameCountDate> getEnvAlarmCount(Long projectId);
}
