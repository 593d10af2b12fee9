/*
 * Serves hourly body-camera alarm statistics, with generic CRUD from ServiceImpl and two read
 * queries. Each read hands its arguments straight to the mapper, so the filtering, grouping and
 * NameCountDate shape are all set by the mapper's SQL.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatSafetyBodyCameraAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.StatSafetyBodyCameraAlarmHourCountMapper;
import com.obderix.scs.service.StatSafetyBodyCameraAlarmHourCountService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 安全管理-执法记录仪(历史)报警时统计 服务实现类
 * </p>
 */
@Service
public class StatSafetyBodyCameraAlarmHourCountServiceImpl extends ServiceImpl<StatSafetyBodyCameraAlarmHourCountMapper, StatSafetyBodyCameraAlarmHourCount> implements StatSafetyBodyCameraAlarmHourCountService {

    @Autowired
    private StatSafetyBodyCameraAlarmHourCountMapper statSafetyBodyCameraAlarmHourCountMapper;

    /**
     * Passes the date unchanged; which rows fall on that day is decided in the mapper query.
     */
    @Override
    public List<NameCountDate> getStatDayCount(Date intDate) {
        return statSafetyBodyCameraAlarmHourCountMapper.getStatDayCount(intDate);
    }

    /**
     * projectId and type are forwarded as given, nulls included; what each type value selects
     * depends on the mapper SQL.
     */
    @Override
    public List<NameCountDate> getSafetyBodyCameraAlarmCount(Long projectId, Integer type) {
        return statSafetyBodyCameraAlarmHourCountMapper.getSafetyBodyCameraAlarmCount(projectId, type);
    }

}
