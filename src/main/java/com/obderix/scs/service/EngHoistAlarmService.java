/*
 * Service contract for EngHoistAlarm entities. It provides the generic IService operations, a
 * filtered entity list, an EngHoistAlarmVo detail lookup, and two NameCountDate statistics: one
 * takes no arguments, the other is per project.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngHoistAlarm;
import com.obderix.scs.domain.vo.EngHoistAlarmVo;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

public interface EngHoistAlarmService extends IService<EngHoistAlarm> {

	/**
	 * Here alarmLevel comes before the Date range, whereas EngUnloadingAlarmService.pagelist puts
	 * it after, so a caller copied between the two must reorder its arguments.
	 */
	List<EngHoistAlarm> pagelist(Long projectId, String keyword, String remarks, Integer alarmLevel, Date startTime,
			Date endTime, Integer handleStatus, Integer alarmSource, Long deptId);

	EngHoistAlarmVo getInfoById(Long id);

	List<NameCountDate> getStatHourCount();

	List<NameCountDate> getEngHoistAlarmCount(Long projectId);

}
