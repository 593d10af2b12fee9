/*
 * Declares the service for TraceHelmetAlarmHistory rows, adding to MyBatis-Plus CRUD count queries
 * returning NameCountDate, filtered alarm listings and a single-record view lookup.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceHelmetAlarmHistory;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.domain.vo.TraceHelmetAlarmHistoryVo;

import java.util.Date;
import java.util.List;

/**
 * (TraceHelmetAlarmHistory)表服务接口
 */
public interface TraceHelmetAlarmHistoryService extends IService<TraceHelmetAlarmHistory> {

    List<NameCountDate> getTraceHelmetAlarmDayCount(Date currentTime);

    /**
     * Ten parameters in a fixed order; the Integer and String filters sit next to each other, so
     * callers passing them by position must follow this order exactly.
     */
    List<TraceHelmetAlarmHistoryVo> getAlarmList(Long currentProjectId, Long deviceId, String contentCode, Date startTime, Date endTime, Integer processState, Integer read, Integer battery, String address, Long currentUserId);

    TraceHelmetAlarmHistoryVo getInfoById(Long id);

    /**
     * Returns raw TraceHelmetAlarmHistory entities, not the Vo type the other listing queries here
     * return.
     */
    List<TraceHelmetAlarmHistory> getAlarmDayCount(Long currentProjectId);

    /**
     * The Date bound is supplied by the caller rather than computed inside this method's
     * signature.
     */
    List<TraceHelmetAlarmHistoryVo> getSOS(Long currentProjectId, Date last24During);

    List<NameCountDate> getStatHourCount();

    List<NameCountDate> getTraceHelmetAlarmCount(Long currentProjectId);
}
