/*
 * Declares the service for StatTraceHelmetAlarmHourCount rows, extending MyBatis-Plus IService
 * with a per-Date count and a per-project, per-device count.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatTraceHelmetAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

/**
 * 智能安全帽报警小时统计表(StatTraceHelmetAlarmHourCount)表服务接口
 */
public interface StatTraceHelmetAlarmHourCountService extends IService<StatTraceHelmetAlarmHourCount> {

    public List<NameCountDate> getStatDayCount(Date dateTime);

    /**
     * deviceId is an Integer here, while TraceHelmetAlarmHistoryService takes its deviceId as a
     * Long.
     */
    List<NameCountDate> getTraceHelmetAlarmCount(Long currentProjectId, Integer deviceId);
}
