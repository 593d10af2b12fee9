/*
 * Service for StatEngTowerAlarmHourCount statistics. It offers two NameCountDate series, one keyed
 * by date and one keyed by project and type. Each is delegated unchanged to the mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatEngTowerAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.StatEngTowerAlarmHourCountMapper;
import com.obderix.scs.service.StatEngTowerAlarmHourCountService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 塔吊报警时统计 服务实现类
 * </p>
 */
@Service
public class StatEngTowerAlarmHourCountServiceImpl extends ServiceImpl<StatEngTowerAlarmHourCountMapper, StatEngTowerAlarmHourCount> implements StatEngTowerAlarmHourCountService {

    /**
     * Final and set once through the constructor.
     */
    private final StatEngTowerAlarmHourCountMapper statEngTowerAlarmHourCountMapper;

    public StatEngTowerAlarmHourCountServiceImpl(StatEngTowerAlarmHourCountMapper statEngTowerAlarmHourCountMapper) {
        this.statEngTowerAlarmHourCountMapper = statEngTowerAlarmHourCountMapper;
    }

    /**
     * Keyed only by date, with no project filter applied here.
     */
    @Override
    public List<NameCountDate> getStatDayCount(Date date) {
        return statEngTowerAlarmHourCountMapper.getStatDayCount(date);
    }

    /**
     * Project-scoped and type-filtered counterpart of the date-keyed series.
     */
    @Override
    public List<NameCountDate> getEngTowerAlarmCount(Long projectId, Integer type) {
        return statEngTowerAlarmHourCountMapper.getEngTowerAlarmCount(projectId, type);
    }
}
