package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngHoistWork;

import org.springframework.stereotype.Repository;

/**
 * 智慧工地-施工升降机-司机记录表，持久层
 *
 */
@Repository
public interface EngHoistWorkMapper extends BaseMapper<EngHoistWork> {


}
