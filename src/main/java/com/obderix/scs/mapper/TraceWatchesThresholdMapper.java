package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceWatchesThreshold;

import org.springframework.stereotype.Repository;

/**
 * 智能手表阈值(TraceWatchesThreshold)表数据库持久层
 */
@Repository
public interface TraceWatchesThresholdMapper extends BaseMapper<TraceWatchesThreshold> {

}
