package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatHazFixedAlarmDayCount;

/**
 * 定点视频监控超时（视频离线和人脸识别失败）统计(StatHazFixedAlarmDayCount)表服务接口
 */
public interface StatHazFixedAlarmDayCountService extends IService<StatHazFixedAlarmDayCount> {

}
