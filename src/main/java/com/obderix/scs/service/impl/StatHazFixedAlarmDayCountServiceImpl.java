/*
 * Spring service for the fixed hazard alarm daily count table. It declares no methods of its own,
 * so callers get only the generic CRUD inherited from the MyBatis-Plus ServiceImpl base.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatHazFixedAlarmDayCount;
import com.obderix.scs.mapper.StatHazFixedAlarmDayCountMapper;
import com.obderix.scs.service.StatHazFixedAlarmDayCountService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StatHazFixedAlarmDayCountServiceImpl extends ServiceImpl<StatHazFixedAlarmDayCountMapper, StatHazFixedAlarmDayCount> implements StatHazFixedAlarmDayCountService {

    @Autowired
    private StatHazFixedAlarmDayCountMapper statHazFixedAlarmDayCountMapper;

}
