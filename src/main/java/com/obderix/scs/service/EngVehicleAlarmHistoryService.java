/*
 * Service contract for EngVehicleAlarmHistory entities. It provides the generic IService
 * operations, a per-project day count, a filtered list and a detail lookup returning
 * EngVehicleAlarmHistoryVo, and two NameCountDate statistics.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngVehicleAlarmHistory;
import com.obderix.scs.domain.vo.EngVehicleAlarmHistoryVo;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

public interface EngVehicleAlarmHistoryService extends IService<EngVehicleAlarmHistory> {

	/**
	 * Returns entity rows rather than NameCountDate rows, unlike the other count methods in this
	 * service.
	 */
	List<EngVehicleAlarmHistory> getAlarmDayCount(Long projectId);

	/**
	 * Takes ten filters. deptId is second here, whereas the hoist and unloading lists take it
	 * last, and vehicleId is an extra Long filter they lack.
	 */
	List<EngVehicleAlarmHistoryVo> getAlarmList(Long projectId, Long deptId, String keyword, Date startTime,
			Date endTime, Integer alarmLevel, Integer handleStatus, Integer alarmSource, String remarks,Long vehicleId);

	EngVehicleAlarmHistoryVo getInfoById(Long id);

	/**
	 * Takes no project or date filter.
	 */
	List<NameCountDate> getStatHourCount();

	List<NameCountDate> getEngVehicleAlarmCount(Long projectId);

}
