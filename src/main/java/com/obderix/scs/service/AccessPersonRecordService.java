/*
 * Service contract for AccessPersonRecord entities. It provides the generic IService operations, a
 * multi-filter list returning AccessPersonRecordVo rows, and an attendance lookup for one person.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.AccessPersonRecord;
import com.obderix.scs.domain.vo.AccessPersonRecordVo;
import com.obderix.scs.domain.vo.AttendanceVo;

import java.util.List;

public interface AccessPersonRecordService extends IService<AccessPersonRecord> {

	/**
	 * The status filter is an Integer, while selectcard and the time range are passed as strings.
	 */
	List<AccessPersonRecordVo> pagelist(Long projectId, Long deptId, Integer status, String selectcard,Long teamId, String startTime, String endTime);

	/**
	 * Takes only a person id, with no date bounds, and returns AttendanceVo rows.
	 */
	List<AttendanceVo> getAttendance(Long personId);

}
