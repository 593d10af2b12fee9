/*
 * Gives daily trace alarm statistics generic CRUD plus one per-project read of alarm counts. The
 * mapper arrives through the constructor, and the read goes straight to it.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatTraceAlarmDayCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.StatTraceAlarmDayCountMapper;
import com.obderix.scs.service.StatTraceAlarmDayCountService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class StatTraceAlarmDayCountServiceImpl extends ServiceImpl<StatTraceAlarmDayCountMapper, StatTraceAlarmDayCount> implements StatTraceAlarmDayCountService {

    /**
     * Final and set only in the constructor, so it cannot be swapped after wiring.
     */
    private final StatTraceAlarmDayCountMapper statTraceAlarmDayCountMapper;

    public StatTraceAlarmDayCountServiceImpl(StatTraceAlarmDayCountMapper statTraceAlarmDayCountMapper) {
        this.statTraceAlarmDayCountMapper = statTraceAlarmDayCountMapper;
    }

    /**
     * Returns the mapper's list as is; the span of days and the ordering are fixed in its SQL, not
     * here.
     */
    @Override
    public List<NameCountDate> get14DayAlarmCount(Long projectId) {
        return statTraceAlarmDayCountMapper.get14DayAlarmCount(projectId);
    }
}
