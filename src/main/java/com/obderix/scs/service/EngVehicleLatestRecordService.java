/*
 * Service contract for EngVehicleLatestRecord entities, offering the generic IService operations
 * plus a filtered list returning EngVehicleLatestRecordVo rows.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngVehicleLatestRecord;
import com.obderix.scs.domain.vo.EngVehicleLatestRecordVo;

import java.util.List;

public interface EngVehicleLatestRecordService extends IService<EngVehicleLatestRecord> {

	/**
	 * deptId is a String here, not the Long used by most other list queries in these services.
	 */
	List<EngVehicleLatestRecordVo> pagelist(Long projectId, String deptId, String keyword);

}
