/*
 * Declares the service for StatEnvDataHourCount rows, extending MyBatis-Plus IService with two
 * queries returning NameCountDate lists.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatEnvDataHourCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

/**
 * 环境监测读取数据小时次数统计(StatEnvDataHourCount)表服务接口
 */
public interface StatEnvDataHourCountService extends IService<StatEnvDataHourCount> {

    public List<NameCountDate> getEnvDataHourCountStat(Date time, Long envId,String envName,String reading);

    /**
     * No parameters, so any date window is fixed by the implementation.
     */
    List<NameCountDate> getEnvDataDayCount();
}
