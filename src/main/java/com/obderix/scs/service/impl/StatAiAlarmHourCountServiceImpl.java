/*
 * Service for StatAiAlarmHourCount statistics. It adds one query that turns a date into a
 * NameCountDate series, delegated directly to the mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatAiAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.StatAiAlarmHourCountMapper;
import com.obderix.scs.service.StatAiAlarmHourCountService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 简易版边缘AI 报警数量统计表（每小时） 服务实现类
 */
@Service
public class StatAiAlarmHourCountServiceImpl extends ServiceImpl<StatAiAlarmHourCountMapper, StatAiAlarmHourCount> implements StatAiAlarmHourCountService {
    /**
     * Final and set once through the constructor.
     */
    private final StatAiAlarmHourCountMapper statAiAlarmHourCountMapper;

    public StatAiAlarmHourCountServiceImpl(StatAiAlarmHourCountMapper statAiAlarmHourCountMapper) {
        this.statAiAlarmHourCountMapper = statAiAlarmHourCountMapper;
    }

    /**
     * Only a date is passed, with no project id, so the series is not scoped to a project at this
     * layer.
     */
    @Override
    public List<NameCountDate> getStatDayCount(Date date) {
        return statAiAlarmHourCountMapper.getStatDayCount(date);
    }
}
