package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngHoistUserRef;

import org.springframework.stereotype.Repository;

/**
 * 智慧工地-施工升降机-用户关联，持久层
 *
 */
@Repository
public interface EngHoistUserRefMapper extends BaseMapper<EngHoistUserRef> {
}
