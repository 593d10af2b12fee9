/*
 * Mapper for the latest tower crane reports that adds a lookup filtered by project and code to the
 * inherited BaseMapper CRUD.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngTowerNewest;
import com.obderix.scs.domain.vo.EngTowerNewestVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 智慧工地-塔吊-塔吊最新上报表(scs_eng_tower_newest)，持久层
 *
 */
@Repository
public interface EngTowerNewestMapper extends BaseMapper<EngTowerNewest> {

    /**
     * Returns a list rather than one row, so callers must handle zero or several results.
     */
    List<EngTowerNewestVo> getNewestByCode(@Param("projectId") Long projectId, @Param("code") String code);

}
