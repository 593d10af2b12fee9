package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatEngTowerAlarmDayCount;
import com.obderix.scs.mapper.StatEngTowerAlarmDayCountMapper;
import com.obderix.scs.service.StatEngTowerAlarmDayCountService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 塔吊报警日统计 服务实现类
 * </p>
 */
@Service
public class StatEngTowerAlarmDayCountServiceImpl extends ServiceImpl<StatEngTowerAlarmDayCountMapper, StatEngTowerAlarmDayCount> implements StatEngTowerAlarmDayCountService {

}
