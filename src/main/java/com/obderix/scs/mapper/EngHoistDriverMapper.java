package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngHoistDriver;

import org.springframework.stereotype.Repository;

/**
 * 智慧工地-施工升降机-驾驶员，持久层
 *
 */
@Repository
public interface EngHoistDriverMapper extends BaseMapper<EngHoistDriver> {
}
