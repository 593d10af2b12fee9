/*
 * Mapper for tower crane alarm records that adds a detail lookup and two counting queries, both
 * returning NameCountDate rows, to the inherited BaseMapper CRUD.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngTowerAlarm;
import com.obderix.scs.domain.vo.EngTowerAlarmVo;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 智慧工地-塔吊-塔吊告警记录(scs_eng_tower_alarm)，持久层
 *
 */
@Repository
public interface EngTowerAlarmMapper extends BaseMapper<EngTowerAlarm> {
    EngTowerAlarmVo getInfoById(Long id);

    /**
     * 定时统计告警数
     */
    List<NameCountDate> getStatHourCount();

    /**
     * 获取塔吊告警情况
     */
    List<NameCountDate> getEngTowerAlarmCount(Long towerId);

}
