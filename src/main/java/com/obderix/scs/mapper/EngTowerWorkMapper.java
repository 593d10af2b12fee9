package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngTowerWork;

import org.springframework.stereotype.Repository;

/**
 * 智慧工地-塔吊-司机记录表(scs_eng_tower_work)，持久层
 *
 */
@Repository
public interface EngTowerWorkMapper extends BaseMapper<EngTowerWork> {
}
