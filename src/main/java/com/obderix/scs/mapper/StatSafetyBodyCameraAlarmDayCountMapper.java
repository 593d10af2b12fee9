package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.StatSafetyBodyCameraAlarmDayCount;

import org.springframework.stereotype.Repository;

/**
 * 安全执法记录仪报警天统计表 Mapper 接口
 *
 */
@Repository
public interface StatSafetyBodyCameraAlarmDayCountMapper extends BaseMapper<StatSafetyBodyCameraAlarmDayCount> {

}
