/*
 * Declares the SafetyBodyCameraAlarmHistory service. It adds a filtered alarm list, a lookup by
 * id, a per-unit day query, a query by date, and two NameCountDate statistics queries.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SafetyBodyCameraAlarmHistory;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.domain.vo.SafetyBodyCameraAlarmHistoryVo;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * 执法卫士-报警信息表 服务类
 * </p>
 *
 */
public interface SafetyBodyCameraAlarmHistoryService extends IService<SafetyBodyCameraAlarmHistory> {

    /**
     * Takes unit and device ids, a Date range, status, level, type, an answer string and a title
     * id, and returns view objects.
     */
    List<SafetyBodyCameraAlarmHistoryVo> getAlarmList(Long unitId, Long deviceId, String name, Date startDate, Date endDate, Integer processingStatus, Integer level,Integer type,String qanswer,Long title_id);

    SafetyBodyCameraAlarmHistoryVo getInfoById(Long id);

    /**
     * Returns raw entities rather than view objects, keyed only by unit id.
     */
    List<SafetyBodyCameraAlarmHistory> getAlarmDayCount(Long unitId);

    List<SafetyBodyCameraAlarmHistoryVo> getSOS(Long unitId, Date date);

    /**
     * Takes no arguments, unlike getSafetyBodyCameraAlarmCount, which takes a project id.
     */
    List<NameCountDate> getStatHourCount();

    List<NameCountDate> getSafetyBodyCameraAlarmCount(Long projectId);
}
