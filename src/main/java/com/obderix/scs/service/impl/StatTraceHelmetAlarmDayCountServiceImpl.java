/*
 * Gives daily helmet alarm statistics rows the generic MyBatis-Plus CRUD service. Its only
 * addition is constructor injection of the table's mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatTraceHelmetAlarmDayCount;
import com.obderix.scs.mapper.StatTraceHelmetAlarmDayCountMapper;
import com.obderix.scs.service.StatTraceHelmetAlarmDayCountService;

import org.springframework.stereotype.Service;

@Service
public class StatTraceHelmetAlarmDayCountServiceImpl extends ServiceImpl<StatTraceHelmetAlarmDayCountMapper, StatTraceHelmetAlarmDayCount> implements StatTraceHelmetAlarmDayCountService {

    /**
     * Held as a final field set once at construction; no method in this class reads it.
     */
    private final StatTraceHelmetAlarmDayCountMapper statTraceHelmetAlarmDayCountMapper;

    /**
     * Spring uses this single constructor for injection, so no annotation is required.
     */
    public StatTraceHelmetAlarmDayCountServiceImpl(StatTraceHelmetAlarmDayCountMapper statTraceHelmetAlarmDayCountMapper) {
        this.statTraceHelmetAlarmDayCountMapper = statTraceHelmetAlarmDayCountMapper;
    }
}
