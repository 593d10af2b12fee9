/*
 * Service contract for DwssHwpGrindAndCut entities. It provides the generic IService operations
 * plus three entity list queries that share project, Date range and department filters. Each query
 * adds a user id, and one of them also adds a status.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.DwssHwpGrindAndCut;

import java.util.Date;
import java.util.List;

public interface DwssHwpGrindAndCutService extends IService<DwssHwpGrindAndCut> {

	/**
	 * Filters by createUserId, where the other two queries take userId.
	 */
	List<DwssHwpGrindAndCut> unResolvedpage(Long projectId, Date startTime, Date endTime, Long deptId, Long createUserId);

	List<DwssHwpGrindAndCut> myResolvedpage(Long projectId, Date startTime,
			Date endTime, Long deptId, Long userId);

	/**
	 * Adds an Integer status filter to the userId-scoped query.
	 */
	List<DwssHwpGrindAndCut> getMyWoklistPage(Long projectId, Date startTime, Date endTime, Long deptId, Long userId,
			Integer status);

}
