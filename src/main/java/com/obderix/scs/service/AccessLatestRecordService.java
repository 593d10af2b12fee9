/*
 * Service contract for AccessLatestRecord entities. It provides the generic IService operations, a
 * filtered query returning AccessLatestRecordVo rows, and a check action keyed by one record id.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.AccessLatestRecord;
import com.obderix.scs.domain.vo.AccessLatestRecordVo;

import java.util.List;

public interface AccessLatestRecordService extends IService<AccessLatestRecord> {

	/**
	 * The time bounds arrive as strings rather than Date values, and teamId sits between keyword
	 * and startTime.
	 */
	List<AccessLatestRecordVo> pagelist(Long projectId, Long deptId, String keyword,Long teamId, String startTime, String endTime);

	void checkLatestRecord(Long id);

}
