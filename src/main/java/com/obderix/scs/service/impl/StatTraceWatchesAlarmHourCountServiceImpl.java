/*
 * Serves hourly wristband alarm statistics, with generic CRUD from ServiceImpl and two read
 * queries. Both reads forward their arguments to the mapper injected through the constructor.
 * Grouping, filtering and the NameCountDate fields are all set by the mapper's SQL.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatTraceWatchesAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.StatTraceWatchesAlarmHourCountMapper;
import com.obderix.scs.service.StatTraceWatchesAlarmHourCountService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 安全管理-手环报警时统计 服务实现类
 * </p>
 */
@Service
public class StatTraceWatchesAlarmHourCountServiceImpl extends ServiceImpl<StatTraceWatchesAlarmHourCountMapper, StatTraceWatchesAlarmHourCount> implements StatTraceWatchesAlarmHourCountService {

    /**
     * Final, so both query methods share the one mapper that was wired in.
     */
    private final StatTraceWatchesAlarmHourCountMapper statTraceWatchesAlarmHourCountMapper;

    public StatTraceWatchesAlarmHourCountServiceImpl(StatTraceWatchesAlarmHourCountMapper statTraceWatchesAlarmHourCountMapper) {
        this.statTraceWatchesAlarmHourCountMapper = statTraceWatchesAlarmHourCountMapper;
    }

    /**
     * The date is not altered here; how it limits the rows is up to the mapper query.
     */
    @Override
    public List<NameCountDate> getStatDayCount(Date intDate) {
        return statTraceWatchesAlarmHourCountMapper.getStatDayCount(intDate);
    }

    /**
     * projectId and type pass through unchanged, nulls included; what each type selects is set in
     * the mapper SQL.
     */
    @Override
    public List<NameCountDate> getTraceWatchesAlarmCount(Long projectId, Integer type) {
        return statTraceWatchesAlarmHourCountMapper.getTraceWatchesAlarmCount(projectId, type);
    }

}
