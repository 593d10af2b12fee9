/*
 * Gives daily online-count statistics for traced devices generic CRUD plus one per-project read.
 * The mapper is injected through the constructor, and the read returns its result with no
 * post-processing.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatTraceOnlineDayCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.StatTraceOnlineDayCountMapper;
import com.obderix.scs.service.StatTraceOnlineDayCountService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class StatTraceOnlineDayCountServiceImpl extends ServiceImpl<StatTraceOnlineDayCountMapper, StatTraceOnlineDayCount> implements StatTraceOnlineDayCountService {

    /**
     * Final field set once by the constructor below.
     */
    private final StatTraceOnlineDayCountMapper statTraceOnlineDayCountMapper;

    public StatTraceOnlineDayCountServiceImpl(StatTraceOnlineDayCountMapper statTraceOnlineDayCountMapper) {
        this.statTraceOnlineDayCountMapper = statTraceOnlineDayCountMapper;
    }

    /**
     * The mapper query decides the day span, the ordering, and how days with no rows are shown;
     * this method only passes projectId through.
     */
    @Override
    public List<NameCountDate> get14DayOnlineCount(Long projectId) {
        return statTraceOnlineDayCountMapper.get14DayOnlineCount(projectId);
    }

}
