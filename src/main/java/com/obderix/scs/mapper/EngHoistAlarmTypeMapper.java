package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngHoistAlarmType;

import org.springframework.stereotype.Repository;

/**
 * 智慧工地-施工升降机-告警类型，持久层
 *
 */
@Repository
public interface EngHoistAlarmTypeMapper extends BaseMapper<EngHoistAlarmType> {
}
