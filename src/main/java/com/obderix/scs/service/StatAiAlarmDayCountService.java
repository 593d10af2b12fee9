/*
 * Declares the StatAiAlarmDayCount service. It adds one Integer query taking a project id and a
 * type.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatAiAlarmDayCount;

/**
 * <p>
 * 简易版边缘AI 报警数量统计表（每天） 服务类
 * </p>
 *
 */
public interface StatAiAlarmDayCountService extends IService<StatAiAlarmDayCount> {

    Integer getAlarmSum(Long projectId, Integer type);
}
