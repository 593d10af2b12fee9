package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceSosAlarmHistory;

import org.springframework.stereotype.Repository;

/**
 * SOS告警历史记录(TraceSosAlarmHistory)表数据库持久层
 */
@Repository
public interface TraceSosAlarmHistoryMapper extends BaseMapper<TraceSosAlarmHistory> {

}
