package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceHelmetThreshold;

import org.springframework.stereotype.Repository;

/**
 * 智能安全帽阈值(TraceHelmetThreshold)表数据库持久层
 */
@Repository
public interface TraceHelmetThresholdMapper extends BaseMapper<TraceHelmetThreshold> {

}
