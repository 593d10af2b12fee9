/*
 * Declares the service for StatSafetyBodyCameraAlarmHourCount rows, adding two NameCountDate
 * queries to the generic MyBatis-Plus IService operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatSafetyBodyCameraAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

/**
 * 操作人员离岗预警小时统计表(StatSafetyBodyCameraAlarmHourCount)表服务接口
 */
public interface StatSafetyBodyCameraAlarmHourCountService extends IService<StatSafetyBodyCameraAlarmHourCount> {

    public List<NameCountDate> getStatDayCount(Date dateTime);

    /**
     * Takes a Long project id and an Integer device id, so the two ids are not interchangeable
     * types.
     */
    List<NameCountDate> getSafetyBodyCameraAlarmCount(Long currentProjectId, Integer deviceId);
}
