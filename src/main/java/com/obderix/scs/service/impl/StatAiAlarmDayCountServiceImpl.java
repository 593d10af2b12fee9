/*
 * Service for StatAiAlarmDayCount statistics. It adds one sum query by project and type on top of
 * the inherited MyBatis-Plus CRUD.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatAiAlarmDayCount;
import com.obderix.scs.mapper.StatAiAlarmDayCountMapper;
import com.obderix.scs.service.StatAiAlarmDayCountService;

import org.springframework.stereotype.Service;

/**
 * 简易版边缘AI 报警数量统计表（每天） 服务实现类
 */
@Service
public class StatAiAlarmDayCountServiceImpl extends ServiceImpl<StatAiAlarmDayCountMapper, StatAiAlarmDayCount> implements StatAiAlarmDayCountService {
    /**
     * Final and set once through the constructor.
     */
    private final StatAiAlarmDayCountMapper statAiAlarmDayCountMapper;

    public StatAiAlarmDayCountServiceImpl(StatAiAlarmDayCountMapper statAiAlarmDayCountMapper) {
        this.statAiAlarmDayCountMapper = statAiAlarmDayCountMapper;
    }

    /**
     * Returns a boxed Integer with no default, so any null from the mapper is passed on to the
     * caller.
     */
    @Override
    public Integer getAlarmSum(Long projectId, Integer type) {
        return statAiAlarmDayCountMapper.getAlarmSum(projectId, type);
    }
}
