package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngTowerDriver;

import org.springframework.stereotype.Repository;

/**
 * 智慧工地-塔吊-塔吊驾驶员(scs_eng_tower_driver)，持久层
 *
 */
@Repository
public interface EngTowerDriverMapper extends BaseMapper<EngTowerDriver> {
}
