package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatEngTowerAlarmDayCount;

/**
 * <p>
 * 塔机 报警数量统计表（每天全量） 服务类
 * </p>
 *
 */
public interface StatEngTowerAlarmDayCountService extends IService<StatEngTowerAlarmDayCount> {

}
