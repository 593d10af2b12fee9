package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngHoistReal;

import org.springframework.stereotype.Repository;

/**
 * 智慧工地-施工升降机-实时上报表，持久层
 *
 */
@Repository
public interface EngHoistRealMapper extends BaseMapper<EngHoistReal> {

}
