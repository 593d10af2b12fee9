/*
 * Service contract for DigitalWorklist entities, offering the generic IService operations plus one
 * list query returning DigitalWorklistVo rows.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.DigitalWorklist;
import com.obderix.scs.domain.vo.DigitalWorklistVo;

import java.util.Date;
import java.util.List;

public interface DigitalWorklistService extends IService<DigitalWorklist> {

	/**
	 * Takes twelve filters, six of them Long ids, so a value passed in the wrong Long slot still
	 * compiles. Of the Integers, status, cateId and level are separate codes.
	 */
	List<DigitalWorklistVo> pagelist(Long projectId, Long deptId, Integer status, String keyword,
			Date startTime, Date endTime, Integer cateId, Long typeId, Integer level,
			Long userId, Long createUserId, Long workerId);

}
