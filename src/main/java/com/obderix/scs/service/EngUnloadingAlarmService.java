/*
 * Service contract for EngUnloadingAlarm entities. It provides the generic IService operations, a
 * filtered entity list, an EngUnloadingAlarmVo detail lookup, and two NameCountDate statistics,
 * one without arguments and one per project.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngUnloadingAlarm;
import com.obderix.scs.domain.vo.EngUnloadingAlarmVo;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

public interface EngUnloadingAlarmService extends IService<EngUnloadingAlarm> {

	/**
	 * Here the Date range comes before alarmLevel, the reverse of EngHoistAlarmService.pagelist,
	 * even though both take the same nine filters.
	 */
	List<EngUnloadingAlarm> pagelist(Long projectId, String keyword, String remarks, Date startTime, Date endTime,
			Integer alarmLevel, Integer handleStatus, Integer alarmSource, Long deptId);

	EngUnloadingAlarmVo getInfoById(Long id);

	List<NameCountDate> getStatHourCount();

	List<NameCountDate> getEngUnloadingAlarmCount(Long projectId);
}
