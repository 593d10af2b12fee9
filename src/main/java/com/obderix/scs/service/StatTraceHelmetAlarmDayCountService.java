package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatTraceHelmetAlarmDayCount;

/**
 * 智能安全帽报警天统计表(StatTraceHelmetAlarmDayCount)表服务接口
 */
public interface StatTraceHelmetAlarmDayCountService extends IService<StatTraceHelmetAlarmDayCount> {

}
