/*
 * Declares the query operations for watch alarm history records on top of the generic MyBatis-Plus
 * IService CRUD methods. They cover filtered alarm listing, lookups by device or id, and alarm
 * counts returned as NameCountDate rows.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceWatchesAlarmHistory;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.domain.vo.TraceWatchesAlarmHistoryVo;
import com.obderix.scs.domain.vo.TraceWatchesAlarmVo;

import java.util.Date;
import java.util.List;

/**
 * (TraceWatchesAlarmHistory)表服务接口
 */
public interface TraceWatchesAlarmHistoryService extends IService<TraceWatchesAlarmHistory> {


    /**
     * All ten filter values are reference types, so null can be passed for any of them; the
     * implementation decides what each one means.
     */
    List<TraceWatchesAlarmVo> getAlarmList(Long projectId, Long unitId, String code, Date startTime, Date endTime, Integer state, Integer handleState, Integer alarmType, String alarmPosition, Long userId);

    List<TraceWatchesAlarmHistory> getAlarmDayCount(Long deviceId);

    TraceWatchesAlarmVo getInfoById(Long id);

    List<TraceWatchesAlarmHistoryVo> getSOS(Long deviceId, Date deviceTime);

    /**
     * 手表报警数量 按小时统计
     */
    List<NameCountDate> getStatHourCount();

    /**
     * 根据projectId查询 报警数量
     */
    List<NameCountDate> getTraceWatchesAlarmCount(Long projectId);
}
