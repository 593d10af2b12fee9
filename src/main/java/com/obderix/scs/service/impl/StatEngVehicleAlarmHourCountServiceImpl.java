/*
 * Service for StatEngVehicleAlarmHourCount statistics. It offers a date-keyed NameCountDate series
 * and a project-and-type series, both forwarded directly to the mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatEngVehicleAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.StatEngVehicleAlarmHourCountMapper;
import com.obderix.scs.service.StatEngVehicleAlarmHourCountService;
import java.util.Date;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 工程车辆报警小时统计 服务实现类
 * </p>
 */
@Service
public class StatEngVehicleAlarmHourCountServiceImpl extends ServiceImpl<StatEngVehicleAlarmHourCountMapper, StatEngVehicleAlarmHourCount> implements StatEngVehicleAlarmHourCountService {

    /**
     * Set by Spring field injection after construction, unlike the constructor-injected sibling
     * statistics services.
     */
    @Autowired
    private StatEngVehicleAlarmHourCountMapper statEngVehicleAlarmHourCountMapper;

    /**
     * Keyed only by the given date, so nothing here narrows it to a project.
     */
    @Override
    public List<NameCountDate> getStatDayCount(Date dateTime) {
        return statEngVehicleAlarmHourCountMapper.getStatDayCount(dateTime);
    }

    /**
     * The project-scoped, type-filtered series.
     */
    @Override
    public List<NameCountDate> getEngVehicleAlarmCount(Long projectId, Integer type) {
        return statEngVehicleAlarmHourCountMapper.getEngVehicleAlarmCount(projectId, type);
    }
}
