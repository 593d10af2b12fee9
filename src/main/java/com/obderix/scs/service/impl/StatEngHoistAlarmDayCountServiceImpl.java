package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatEngHoistAlarmDayCount;
import com.obderix.scs.mapper.StatEngHoistAlarmDayCountMapper;
import com.obderix.scs.service.StatEngHoistAlarmDayCountService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 施工升降机报警日统计 服务实现类
 * </p>
 */
@Service
public class StatEngHoistAlarmDayCountServiceImpl extends ServiceImpl<StatEngHoistAlarmDayCountMapper, StatEngHoistAlarmDayCount> implements StatEngHoistAlarmDayCountService {

}
