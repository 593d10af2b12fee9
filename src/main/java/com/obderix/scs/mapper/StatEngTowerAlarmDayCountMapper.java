/*
 * Provides only the MyBatis-Plus BaseMapper CRUD methods for StatEngTowerAlarmDayCount rows and
 * declares no queries of its own.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.StatEngTowerAlarmDayCount;

import org.springframework.stereotype.Repository;

@Repository
public interface StatEngTowerAlarmDayCountMapper extends BaseMapper<StatEngTowerAlarmDayCount> {
}
