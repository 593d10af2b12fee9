/*
 * Service contract for EngTowerAlarm entities. It provides the generic IService operations, an
 * EngTowerAlarmVo detail lookup, and two NameCountDate statistics; unlike the hoist and unloading
 * alarm services, it declares no filtered list.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngTowerAlarm;
import com.obderix.scs.domain.vo.EngTowerAlarmVo;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.List;

public interface EngTowerAlarmService extends IService<EngTowerAlarm> {

	EngTowerAlarmVo getInfoById(Long id);

	/**
	 * Takes no project or date filter.
	 */
	List<NameCountDate> getStatHourCount();

	List<NameCountDate> getEngTowerAlarmCount(Long projectId);


}
