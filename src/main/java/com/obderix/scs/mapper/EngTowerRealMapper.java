package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngTowerReal;

import org.springframework.stereotype.Repository;

/**
 * 智慧工地-塔吊-塔吊实时上报表(scs_eng_tower_real)，持久层
 *
 */
@Repository
public interface EngTowerRealMapper extends BaseMapper<EngTowerReal> {

}
