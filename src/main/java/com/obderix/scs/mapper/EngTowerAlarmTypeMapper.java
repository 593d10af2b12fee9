package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngTowerAlarmType;

import org.springframework.stereotype.Repository;

/**
 * 智慧工地-塔吊-塔吊告警类型(scs_eng_tower_alarm_type)，持久层
 *
 */
@Repository
public interface EngTowerAlarmTypeMapper extends BaseMapper<EngTowerAlarmType> {
}
