/*
 * Service contract for EngVehicleNewestRecord entities, offering the generic IService operations,
 * a per-project online count, and a per-project list of EngVehicleNewestRecordVo.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngVehicleNewestRecord;
import com.obderix.scs.domain.vo.EngVehicleNewestRecordVo;

import java.util.List;

public interface EngVehicleNewestRecordService extends IService<EngVehicleNewestRecord> {

	/**
	 * The count is a boxed Integer, which the type allows to be null, so callers should not unbox
	 * it blindly.
	 */
	Integer getOnLineCount(Long projectId);

	List<EngVehicleNewestRecordVo> getVehicleNewestList(Long projectId);

}
