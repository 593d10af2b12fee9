/*
 * Declares the service for StatTraceWatchesAlarmHourCount rows, adding two NameCountDate queries
 * to the inherited MyBatis-Plus IService CRUD.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatTraceWatchesAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

/**
 * 智能手环报警小时统计表(StatTraceWatchesAlarmHourCount)表服务接口
 */
public interface StatTraceWatchesAlarmHourCountService extends IService<StatTraceWatchesAlarmHourCount> {

    public List<NameCountDate> getStatDayCount(Date dateTime);

    /**
     * Same shape as the helmet variant: a Long project id and an Integer device id.
     */
    List<NameCountDate> getTraceWatchesAlarmCount(Long currentProjectId,  Integer deviceId);
}
