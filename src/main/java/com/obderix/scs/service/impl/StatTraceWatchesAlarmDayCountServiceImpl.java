/*
 * Gives daily wristband alarm statistics rows the generic MyBatis-Plus CRUD service. It adds only
 * constructor injection of the table's mapper and no methods.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatTraceWatchesAlarmDayCount;
import com.obderix.scs.mapper.StatTraceWatchesAlarmDayCountMapper;
import com.obderix.scs.service.StatTraceWatchesAlarmDayCountService;

import org.springframework.stereotype.Service;

@Service
public class StatTraceWatchesAlarmDayCountServiceImpl extends ServiceImpl<StatTraceWatchesAlarmDayCountMapper, StatTraceWatchesAlarmDayCount> implements StatTraceWatchesAlarmDayCountService {

    /**
     * Final and assigned once; no method here reads it.
     */
    private final StatTraceWatchesAlarmDayCountMapper statTraceWatchesAlarmDayCountMapper;

    /**
     * With a single constructor, Spring supplies the mapper here without an annotation.
     */
    public StatTraceWatchesAlarmDayCountServiceImpl(StatTraceWatchesAlarmDayCountMapper statTraceWatchesAlarmDayCountMapper) {
        this.statTraceWatchesAlarmDayCountMapper = statTraceWatchesAlarmDayCountMapper;
    }

}
