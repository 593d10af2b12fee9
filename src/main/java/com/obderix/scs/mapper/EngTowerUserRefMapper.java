package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngTowerUserRef;

import org.springframework.stereotype.Repository;

/**
 * 智慧工地-塔吊-塔吊用户关联(scs_eng_tower_user_ref)，持久层
 *
 */
@Repository
public interface EngTowerUserRefMapper extends BaseMapper<EngTowerUserRef> {
}
