package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngHoistNewest;

import org.springframework.stereotype.Repository;

/**
 * 智慧工地-施工升降机-最新上报表，持久层
 *
 */
@Repository
public interface EngHoistNewestMapper extends BaseMapper<EngHoistNewest> {

}
