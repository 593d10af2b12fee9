package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceWatchesAlarmType;

import org.springframework.stereotype.Repository;

/**
 * 智能手表-报警类型(TraceWatchesAlarmType)表数据库持久层
 */
@Repository
public interface TraceWatchesAlarmTypeMapper extends BaseMapper<TraceWatchesAlarmType> {

}
