/*
 * Service for StatEngUnloadingAlarmHourCount statistics. It offers two NameCountDate series, one
 * keyed by date and one keyed by project and type. Each hands its arguments directly to the mapper
 * and returns the list unchanged.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatEngUnloadingAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.StatEngUnloadingAlarmHourCountMapper;
import com.obderix.scs.service.StatEngUnloadingAlarmHourCountService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 卸料平台报警时统计 服务实现类
 * </p>
 */
@Service
public class StatEngUnloadingAlarmHourCountServiceImpl extends ServiceImpl<StatEngUnloadingAlarmHourCountMapper, StatEngUnloadingAlarmHourCount> implements StatEngUnloadingAlarmHourCountService {

    /**
     * Final and set once through the constructor.
     */
    private final StatEngUnloadingAlarmHourCountMapper statEngUnloadingAlarmHourCountMapper;

    public StatEngUnloadingAlarmHourCountServiceImpl(StatEngUnloadingAlarmHourCountMapper statEngUnloadingAlarmHourCountMapper) {
        this.statEngUnloadingAlarmHourCountMapper = statEngUnloadingAlarmHourCountMapper;
    }

    /**
     * Keyed only by date, with no project filter applied at this layer.
     */
    @Override
    public List<NameCountDate> getStatDayCount(Date date) {
        return statEngUnloadingAlarmHourCountMapper.getStatDayCount(date);
    }

    /**
     * Adds project and type filtering that the date-keyed series above does not have.
     */
    @Override
    public List<NameCountDate> getEngUnloadingAlarmCount(Long projectId, Integer type) {
        return statEngUnloadingAlarmHourCountMapper.getEngUnloadingAlarmCount(projectId, type);
    }
}
