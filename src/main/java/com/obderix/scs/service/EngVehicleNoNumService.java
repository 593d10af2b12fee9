/*
 * Service contract for EngVehicleNoNum entities. It provides the generic IService operations plus
 * two lists of EngVehicleNoNumVo: one plain, and one adding InOut and departTime filters.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngVehicleNoNum;
import com.obderix.scs.domain.vo.EngVehicleNoNumVo;

import java.util.List;

public interface EngVehicleNoNumService extends IService<EngVehicleNoNum> {

	/**
	 * deptId is a Long here but a String in pageInOut.
	 */
	List<EngVehicleNoNumVo> pagelist(Long projectId, Long deptId, String keyword);

	/**
	 * InOut is an Integer code and departTime is a Long, not a Date.
	 */
	List<EngVehicleNoNumVo> pageInOut(Long projectId, String deptId, String keyword, Integer InOut, Long departTime);

}
