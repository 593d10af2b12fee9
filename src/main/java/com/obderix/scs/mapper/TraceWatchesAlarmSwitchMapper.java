package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceWatchesAlarmSwitch;

import org.springframework.stereotype.Repository;

/**
 * 手表报警开关(TraceWatchesAlarmSwitch)表数据库持久层
 */
@Repository
public interface TraceWatchesAlarmSwitchMapper extends BaseMapper<TraceWatchesAlarmSwitch> {

}
