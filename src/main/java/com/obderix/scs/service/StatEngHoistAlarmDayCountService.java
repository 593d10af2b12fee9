package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatEngHoistAlarmDayCount;

/**
 * <p>
 * 塔吊/升降机 报警数量统计表（每天全量） 服务类
 * </p>
 *
 */
public interface StatEngHoistAlarmDayCountService extends IService<StatEngHoistAlarmDayCount> {

}
