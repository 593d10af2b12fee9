/*
 * Defines MyBatis-Plus access to watch history records, with two statements that return
 * NameCountDate rows for a given starting date.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceWatchesHistoryRecord;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 智能手表-历史数据(TraceWatchesHistoryRecord)表数据库持久层
 */
@Repository
public interface TraceWatchesHistoryMapper extends BaseMapper<TraceWatchesHistoryRecord> {

    List<NameCountDate> getTraceWatchesAlarmDayCount(Date monday);

    List<NameCountDate> getTraceWatchesOnLineDayCount(Date monday);
}
