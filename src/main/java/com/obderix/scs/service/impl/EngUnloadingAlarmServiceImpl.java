/*
 * Service for EngUnloadingAlarm records. Beyond the inherited MyBatis-Plus CRUD it offers a
 * filtered list, a detail view object by id, an unscoped NameCountDate series and a project-scoped
 * one. Each method hands its arguments straight to EngUnloadingAlarmMapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngUnloadingAlarm;
import com.obderix.scs.domain.vo.EngUnloadingAlarmVo;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.EngUnloadingAlarmMapper;
import com.obderix.scs.service.EngUnloadingAlarmService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 卸料平台报警 服务实现类
 * </p>
 */
@Service
public class EngUnloadingAlarmServiceImpl extends ServiceImpl<EngUnloadingAlarmMapper, EngUnloadingAlarm> implements EngUnloadingAlarmService {

    /**
     * Final and set once through the constructor.
     */
    private final EngUnloadingAlarmMapper engUnloadingAlarmMapper;

    public EngUnloadingAlarmServiceImpl(EngUnloadingAlarmMapper engUnloadingAlarmMapper) {
        this.engUnloadingAlarmMapper = engUnloadingAlarmMapper;
    }

    /**
     * Nine filters are forwarded by position; here state and type follow the dates, unlike in
     * EngHoistAlarmServiceImpl.pagelist, so the order must match this mapper's own signature.
     */
    @Override
    public List<EngUnloadingAlarm> pagelist(Long projectId, String deviceSn, String deviceName, Date startDate, Date endDate, Integer state, Integer type, Integer level, Long exceptionId) {
        return engUnloadingAlarmMapper.pagelist(projectId, deviceSn, deviceName, startDate, endDate, state, type, level, exceptionId);
    }

    @Override
    public EngUnloadingAlarmVo getInfoById(Long id) {
        return engUnloadingAlarmMapper.getInfoById(id);
    }

    /**
     * Takes no project id, so the series is not narrowed to a project here.
     */
    @Override
    public List<NameCountDate> getStatHourCount() {
        return engUnloadingAlarmMapper.getStatHourCount();
    }

    @Override
    public List<NameCountDate> getEngUnloadingAlarmCount(Long projectId) {
        return engUnloadingAlarmMapper.getEngUnloadingAlarmCount(projectId);
    }
}
