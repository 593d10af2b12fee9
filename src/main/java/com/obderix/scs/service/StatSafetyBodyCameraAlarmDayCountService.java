package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatSafetyBodyCameraAlarmDayCount;

/**
 * 操作人员离岗预警天统计表(StatSafetyBodyCameraAlarmDayCount)表服务接口
 */
public interface StatSafetyBodyCameraAlarmDayCountService extends IService<StatSafetyBodyCameraAlarmDayCount> {

}
