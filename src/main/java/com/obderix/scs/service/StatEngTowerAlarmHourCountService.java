/*
 * Declares the service for StatEngTowerAlarmHourCount rows, inheriting the generic MyBatis-Plus
 * IService CRUD and adding two queries that return NameCountDate lists.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatEngTowerAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

/**
 * 人员闯入塔吊安全区小时统计表(StatEngTowerAlarmHourCount)表服务接口
 */
public interface StatEngTowerAlarmHourCountService extends IService<StatEngTowerAlarmHourCount> {

    /**
     * The project id is a Long but engTowerId is an Integer, so callers holding both ids as one
     * type must convert one of them.
     */
    public List<NameCountDate> getEngTowerAlarmCount(Long currentProjectId, Integer engTowerId);

    public List<NameCountDate> getStatDayCount(Date dateTime);
}
