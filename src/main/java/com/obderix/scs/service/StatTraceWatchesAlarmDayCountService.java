package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatTraceWatchesAlarmDayCount;

/**
 * (StatTraceWatchesAlarmDayCount)表服务接口
 */
public interface StatTraceWatchesAlarmDayCountService extends IService<StatTraceWatchesAlarmDayCount> {

}
