/*
 * Declares the service for StatEnvDataDayCount rows, adding to the inherited MyBatis-Plus CRUD one
 * range query that returns a NameCountDate list.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatEnvDataDayCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

/**
 * 环境监测读取数据值/次数天(StatEnvDataDayCount)表服务接口
 */
public interface StatEnvDataDayCountService extends IService<StatEnvDataDayCount> {

    /**
     * The parameters follow the same order as the environment alarm day-count query: start Date,
     * end Date, Long id, type, name.
     */
    public List<NameCountDate> getEnvDataDayCountStat(Date startDate, Date endDate, Long id,String type,String envName);

}
