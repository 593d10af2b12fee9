package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.AccessDateAttendanceData;

import org.springframework.stereotype.Repository;

/**
 * 用工日期-出勤(scs_access_date_attendance_data)，持久层
 *
 */
@Repository
public interface AccessDateAttendanceDataMapper extends BaseMapper<AccessDateAttendanceData> {
}
