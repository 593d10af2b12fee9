/*
 * Declares the service for StatEnvAlarmDayCount rows, extending MyBatis-Plus IService with two
 * queries that take a start and end Date and return NameCountDate lists.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatEnvAlarmDayCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

/**
 * 环境监测超限预警天次数统计(StatEnvAlarmDayCount)表服务接口
 */
public interface StatEnvAlarmDayCountService extends IService<StatEnvAlarmDayCount> {

    /**
     * Unlike the All variant below, this one also takes a type string to narrow what is counted.
     */
    public List<NameCountDate> getStatEnvAlarmDayCount(Date startDate, Date endDate, Long id,String type,String name);

    public List<NameCountDate> getStatEnvAlarmAllDayCount(Date startDate, Date endDate, Long id,String name);
}
