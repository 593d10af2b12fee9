package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatEngUnloadingAlarmDayCount;

/**
 * (StatEngUnloadingAlarmDayCount)表服务接口
 */
public interface StatEngUnloadingAlarmDayCountService extends IService<StatEngUnloadingAlarmDayCount> {

}
