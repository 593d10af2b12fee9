/*
 * Service contract for AccessNumberTrend data. It provides the generic IService operations and two
 * trend queries: one takes a single time string, the other a Date range.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.AccessNumberTrend;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

public interface AccessNumberTrendService extends IService<AccessNumberTrend> {

	/**
	 * Returns the entities themselves rather than view objects.
	 */
	List<AccessNumberTrend> getTrend(String time, Long projectId, Long deptId);

	/**
	 * The argument order is the dates, then deptId, then projectId. That is the reverse of
	 * getTrend's projectId, deptId, and swapped Long arguments still compile.
	 */
	List<NameCountDate> getTrendByDate(Date startDate, Date endDate, Long deptId, Long projectId);

}
