/*
 * Service for EngHoistAlarm records. Beyond the inherited MyBatis-Plus CRUD it offers a filtered
 * list, a detail view object by id, and two NameCountDate count series. Every method delegates
 * directly to EngHoistAlarmMapper, so all filtering and grouping live in the mapper's queries.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngHoistAlarm;
import com.obderix.scs.domain.vo.EngHoistAlarmVo;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.EngHoistAlarmMapper;
import com.obderix.scs.service.EngHoistAlarmService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 施工升降机报警 服务实现类
 * </p>
 */
@Service
public class EngHoistAlarmServiceImpl extends ServiceImpl<EngHoistAlarmMapper, EngHoistAlarm> implements EngHoistAlarmService {

    /**
     * Final and set once through the constructor.
     */
    private final EngHoistAlarmMapper engHoistAlarmMapper;

    public EngHoistAlarmServiceImpl(EngHoistAlarmMapper engHoistAlarmMapper) {
        this.engHoistAlarmMapper = engHoistAlarmMapper;
    }

    /**
     * Argument order here puts type before the dates, while EngUnloadingAlarmServiceImpl.pagelist
     * puts state and type after them. Keep each call matched to its own mapper signature.
     */
    @Override
    public List<EngHoistAlarm> pagelist(Long projectId, String deviceSn, String deviceName, Integer type, Date startDate, Date endDate, Integer state, Integer level, Long exceptionId) {
        return engHoistAlarmMapper.pagelist(projectId, deviceSn, deviceName, type, startDate, endDate, state, level, exceptionId);
    }

    @Override
    public EngHoistAlarmVo getInfoById(Long id) {
        return engHoistAlarmMapper.getInfoById(id);
    }

    /**
     * Takes no project id, so nothing at this layer narrows the series to one project.
     */
    @Override
    public List<NameCountDate> getStatHourCount() {
        return engHoistAlarmMapper.getStatHourCount();
    }

    /**
     * Project-scoped counterpart of the hourly series above.
     */
    @Override
    public List<NameCountDate> getEngHoistAlarmCount(Long projectId) {
        return engHoistAlarmMapper.getEngHoistAlarmCount(projectId);
    }
}
