package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngTowerBase;
import com.obderix.scs.domain.vo.EngTowerBaseVo;

import org.springframework.stereotype.Repository;

/**
 * 智慧工地-塔吊-塔吊(scs_eng_tower_base)，持久层
 *
 */
@Repository
public interface EngTowerBaseMapper extends BaseMapper<EngTowerBase> {
    /**
     * 获取塔吊基本信息
     */
    EngTowerBaseVo getInfoById(Long towerId);
}
