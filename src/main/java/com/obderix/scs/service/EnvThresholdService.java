/*
 * Declares the EnvThreshold service. It adds one query that takes a project, a list of types, a
 * Date range and an id.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EnvThreshold;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * 环境设备阈值配置表 服务类
 * </p>
 *
 */
public interface EnvThresholdService extends IService<EnvThreshold> {

	/**
	 * The id is passed as a String, while projectId is a Long.
	 */
	List<EnvThreshold> getRepetition(Long projectId, List<Integer> types, Date startTime, Date endTime, String id);
}
