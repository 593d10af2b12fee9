/*
 * Service contract for AI alarms. It covers the generic IService operations on AiAlarm, a filtered
 * listing, a detail lookup, and several statistics returning NameCountDate rows. Every statistic
 * except getStatHourCount takes projectId, and four of them also take a day count. It also lists
 * AiAlarmType rows even though its own entity is AiAlarm.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.AiAlarm;
import com.obderix.scs.domain.AiAlarmType;
import com.obderix.scs.domain.vo.AiAlarmVo;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

public interface AiAlarmService extends IService<AiAlarm> {

    /**
     * Takes nine filters: deviceCode is a Long, the range uses Date, and labelNames is a single
     * string.
     */
    List<AiAlarm> getList(Long projectId, Long deviceCode, Integer eventLevel, Date startTime, Date endTime, Integer handleStatus, String taskName, String labelNames, Long userId);

    List<AiAlarm> getNowDayAlarmByCamearId(Long deviceCode);

    /**
     * Returns the AiAlarmVo view rather than the entity.
     */
    AiAlarmVo getInfoByAlarmId(Long alarmId);

    List<NameCountDate> getEventCount(Long projectId, Integer days);

    List<NameCountDate> getHandleCount(Long projectId, Integer days);

    List<NameCountDate> getLevelCount(Long projectId, Integer days);

    /**
     * Takes a project but no day count, unlike getAlarmCountByDay.
     */
    List<NameCountDate> getAlarmCountBy24Hour(Long projectId);

    List<NameCountDate> getAlarmCountByDay(Long projectId, Integer days);

    List<NameCountDate> getStatHourCount();

    /**
     * Takes no filter at all.
     */
    List<AiAlarmType> getAlarmTypeList();

}
