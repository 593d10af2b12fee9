package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatEngVehicleAlarmDayCount;

/**
 * 工程车辆进出次数统计天(StatEngVehicleAlarmDayCount)表服务接口
 */
public interface StatEngVehicleAlarmDayCountService extends IService<StatEngVehicleAlarmDayCount> {

}
