/*
 * Declares the service for StatEngUnloadingAlarmHourCount rows, adding two NameCountDate queries
 * on top of the inherited MyBatis-Plus IService CRUD.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatEngUnloadingAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

/**
 * 自卸车记录超限处罚小时统计表(StatEngUnloadingAlarmHourCount)表服务接口
 */
public interface StatEngUnloadingAlarmHourCountService extends IService<StatEngUnloadingAlarmHourCount> {

    public List<NameCountDate> getStatDayCount(Date dateTime);

    /**
     * Same parameter shape as the tower alarm count query: a Long project id followed by an
     * Integer device id.
     */
    List<NameCountDate> getEngUnloadingAlarmCount(Long currentProjectId, Integer engUnloadingId);
}
