/*
 * Service contract for AccessTaskTime entities, offering the generic IService operations plus one
 * filtered list returning AccessTaskTimeVo rows.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.AccessTaskTime;
import com.obderix.scs.domain.vo.AccessTaskTimeVo;

import java.util.List;

public interface AccessTaskTimeService extends IService<AccessTaskTime> {

	/**
	 * The date bounds are strings, and teamId comes between keyword and startDate.
	 */
	List<AccessTaskTimeVo> pagelist(Long projectId, Long deptId, String keyword, Long teamId, String startDate, String endDate);

}
