/*
 * Declares the service for StatEngVehicleAlarmHourCount rows, extending the generic MyBatis-Plus
 * IService with two queries that each return NameCountDate lists.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatEngVehicleAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

/**
 * 工程车辆进出小时统计表(StatEngVehicleAlarmHourCount)表服务接口
 */
public interface StatEngVehicleAlarmHourCountService extends IService<StatEngVehicleAlarmHourCount> {

    public List<NameCountDate> getStatDayCount(Date dateTime);


    /**
     * vehicleId is an Integer while currentProjectId is a Long, so the two ids cannot be swapped
     * or passed as one type.
     */
    List<NameCountDate> getEngVehicleAlarmCount(Long currentProjectId, Integer vehicleId);
}
