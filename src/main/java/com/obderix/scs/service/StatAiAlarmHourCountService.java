/*
 * Declares the StatAiAlarmHourCount service. It adds one NameCountDate query that takes a single
 * Date.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatAiAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * 简易版边缘AI 报警数量统计表（每小时） 服务类
 * </p>
 *
 */
public interface StatAiAlarmHourCountService extends IService<StatAiAlarmHourCount> {

    List<NameCountDate> getStatDayCount(Date date);
}
