/*
 * Declares the service for StatEnvAlarmHourCount rows, adding four NameCountDate queries to the
 * inherited MyBatis-Plus CRUD: two per-Date stats, one parameterless count and one per-project
 * count.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatEnvAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

/**
 * 环境监测超限预警小时次数统计(StatEnvAlarmHourCount)表服务接口
 */
public interface StatEnvAlarmHourCountService extends IService<StatEnvAlarmHourCount> {

    /**
     * Carries a reading string that getEnvAlarmAllHourCountStat below does not take; both take a
     * single Date rather than a range.
     */
    public List<NameCountDate> getEnvAlarmHourCountStat(Date time, Long envId,String envName,String reading);
   public List<NameCountDate> getEnvAlarmAllHourCountStat(Date time, Long envId,String envName);

    /**
     * Takes no arguments, so any time window or project scope must come from the implementation
     * itself.
     */
    List<NameCountDate> getEnvAlarmDayCount();


    public List<NameCountDate> getEnvAlarmCount(Long currentProjectId, Integer envId);
}
