/*
 * Defines MyBatis-Plus access to watch alarm history rows. The inherited BaseMapper supplies
 * generic single-table operations, and the added methods run statements bound by method name that
 * return alarm view objects, single records or NameCountDate count rows. The methods share no
 * state and need no call order.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceWatchesAlarmHistory;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.domain.vo.TraceWatchesAlarmHistoryVo;
import com.obderix.scs.domain.vo.TraceWatchesAlarmVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 手表告警信息表(TraceWatchesAlarmHistory)表数据库持久层
 */
@Repository
public interface TraceWatchesAlarmHistoryMapper extends BaseMapper<TraceWatchesAlarmHistory> {

    List<TraceWatchesAlarmVo> getAlarmList(@Param("projectId") Long projectId, @Param("unitId") Long unitId, @Param("personName") String personName,
                                           @Param("startTime") Date startTime, @Param("endTime") Date endTime,
                                           @Param("alarmType") Integer alarmType,@Param("state") Integer state, @Param("level") Integer level,
                                           @Param("deviceCode") String deviceCode,@Param("exceptionId") Long exceptionId);

    List<TraceWatchesAlarmHistory> getAlarmDayCount(Long projectId);

    /**
     * Takes no arguments, so whatever rows it counts are chosen entirely by the bound statement.
     */
    List<NameCountDate> getStatHourCount();

    /**
     * With a single unannotated argument, MyBatis exposes the id to the statement under any
     * placeholder name.
     */
    TraceWatchesAlarmVo getInfoById(Long id);

    List<TraceWatchesAlarmHistoryVo> getSOS(@Param("projectId") Long projectId,@Param("date") Date date);

    List<NameCountDate> getTraceWatchesAlarmCount(Long projectId);
}
