/*
 * Service for StatEngHoistAlarmHourCount statistics. It offers two NameCountDate series: one keyed
 * by a date alone, and one keyed by project and type. Both pass straight through to the mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatEngHoistAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.StatEngHoistAlarmHourCountMapper;
import com.obderix.scs.service.StatEngHoistAlarmHourCountService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 施工升降机报警时统计 服务实现类
 * </p>
 */
@Service
public class StatEngHoistAlarmHourCountServiceImpl extends ServiceImpl<StatEngHoistAlarmHourCountMapper, StatEngHoistAlarmHourCount> implements StatEngHoistAlarmHourCountService {

    /**
     * Final and set once through the constructor.
     */
    private final StatEngHoistAlarmHourCountMapper statEngHoistAlarmHourCountMapper;

    public StatEngHoistAlarmHourCountServiceImpl(StatEngHoistAlarmHourCountMapper statEngHoistAlarmHourCountMapper) {
        this.statEngHoistAlarmHourCountMapper = statEngHoistAlarmHourCountMapper;
    }

    /**
     * Keyed only by date, so it covers all projects as far as this layer is concerned.
     */
    @Override
    public List<NameCountDate> getStatDayCount(Date date) {
        return statEngHoistAlarmHourCountMapper.getStatDayCount(date);
    }

    /**
     * Project-scoped and type-filtered, unlike getStatDayCount above.
     */
    @Override
    public List<NameCountDate> getEngHoistAlarmCount(Long projectId, Integer type) {
        return statEngHoistAlarmHourCountMapper.getEngHoistAlarmCount(projectId, type);
    }
}
