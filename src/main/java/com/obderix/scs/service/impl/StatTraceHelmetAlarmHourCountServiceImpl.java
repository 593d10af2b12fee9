/*
 * Serves hourly helmet alarm statistics, with generic CRUD from ServiceImpl and two read-only
 * queries. The mapper is injected through the constructor, and both reads delegate to it with
 * their arguments unchanged.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatTraceHelmetAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.StatTraceHelmetAlarmHourCountMapper;
import com.obderix.scs.service.StatTraceHelmetAlarmHourCountService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 安全管理-智能安全帽(历史)报警时统计 服务实现类
 * </p>
 */
@Service
public class StatTraceHelmetAlarmHourCountServiceImpl extends ServiceImpl<StatTraceHelmetAlarmHourCountMapper, StatTraceHelmetAlarmHourCount> implements StatTraceHelmetAlarmHourCountService {

    /**
     * Final, so the reference is fixed at construction and shared by both queries.
     */
    private final StatTraceHelmetAlarmHourCountMapper statTraceHelmetAlarmHourCountMapper;

    /**
     * Spring fills this single constructor at startup; the field is never reassigned afterwards.
     */
    public StatTraceHelmetAlarmHourCountServiceImpl(StatTraceHelmetAlarmHourCountMapper statTraceHelmetAlarmHourCountMapper) {
        this.statTraceHelmetAlarmHourCountMapper = statTraceHelmetAlarmHourCountMapper;
    }

    /**
     * The date goes to the mapper untouched; any conversion to a day range happens in its SQL.
     */
    @Override
    public List<NameCountDate> getStatDayCount(Date intDate) {
        return statTraceHelmetAlarmHourCountMapper.getStatDayCount(intDate);
    }

    /**
     * Forwards projectId and type unchanged, nulls included; the meaning of each type value lives
     * in the mapper query.
     */
    @Override
    public List<NameCountDate> getTraceHelmetAlarmCount(Long projectId, Integer type) {
        return statTraceHelmetAlarmHourCountMapper.getTraceHelmetAlarmCount(projectId, type);
    }
}
