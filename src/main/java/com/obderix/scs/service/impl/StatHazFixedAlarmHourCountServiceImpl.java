/*
 * Spring service for the fixed hazard alarm hourly count table. It offers inherited MyBatis-Plus
 * CRUD plus two read queries, each forwarded unchanged to the field-injected mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatHazFixedAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.StatHazFixedAlarmHourCountMapper;
import com.obderix.scs.service.StatHazFixedAlarmHourCountService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StatHazFixedAlarmHourCountServiceImpl extends ServiceImpl<StatHazFixedAlarmHourCountMapper, StatHazFixedAlarmHourCount> implements StatHazFixedAlarmHourCountService {

    @Autowired
    private StatHazFixedAlarmHourCountMapper statHazFixedAlarmHourCountMapper;

    @Override
    public List<NameCountDate> getStatDayCount(Date dateTime) {
        // The date is passed as given, with no truncation to day or hour here, and the rows come
        // straight back from the mapper.
        return statHazFixedAlarmHourCountMapper.getStatDayCount(dateTime);
    }

    @Override
    public List<NameCountDate> getHazFixedAlarmCount(Long projectId, Integer type) {
        // Project id and the integer type are forwarded without checks, so any handling of null
        // filters lives in the mapper query.
        return statHazFixedAlarmHourCountMapper.getHazFixedAlarmCount(projectId, type);
    }
}
