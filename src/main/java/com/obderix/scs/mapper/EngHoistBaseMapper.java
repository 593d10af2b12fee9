package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngHoistBase;
import com.obderix.scs.domain.vo.EngHoistBaseVo;

import org.springframework.stereotype.Repository;

/**
 * 智慧工地-施工升降机-基本信息，持久层
 *
 */
@Repository
public interface EngHoistBaseMapper extends BaseMapper<EngHoistBase> {
    /**
     * 获取基本信息
     */
    EngHoistBaseVo getInfoById(Long hoistId);
}
