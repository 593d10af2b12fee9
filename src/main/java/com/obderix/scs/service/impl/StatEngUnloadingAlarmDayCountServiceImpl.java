package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatEngUnloadingAlarmDayCount;
import com.obderix.scs.mapper.StatEngUnloadingAlarmDayCountMapper;
import com.obderix.scs.service.StatEngUnloadingAlarmDayCountService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 卸料平台报警日统计 服务实现类
 * </p>
 */
@Service
public class StatEngUnloadingAlarmDayCountServiceImpl extends ServiceImpl<StatEngUnloadingAlarmDayCountMapper, StatEngUnloadingAlarmDayCount> implements StatEngUnloadingAlarmDayCountService {

}
