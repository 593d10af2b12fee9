/*
 * Service for EngTowerAlarm records. It adds a detail view by id and two NameCountDate series to
 * the inherited MyBatis-Plus CRUD, and each of them is a direct pass-through to
 * EngTowerAlarmMapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngTowerAlarm;
import com.obderix.scs.domain.vo.EngTowerAlarmVo;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.EngTowerAlarmMapper;
import com.obderix.scs.service.EngTowerAlarmService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 塔吊报警 服务实现类
 * </p>
 */
@Service
public class EngTowerAlarmServiceImpl extends ServiceImpl<EngTowerAlarmMapper, EngTowerAlarm> implements EngTowerAlarmService {

    /**
     * Final and set once through the constructor.
     */
    private final EngTowerAlarmMapper engTowerAlarmMapper;

    public EngTowerAlarmServiceImpl(EngTowerAlarmMapper engTowerAlarmMapper) {
        this.engTowerAlarmMapper = engTowerAlarmMapper;
    }

    @Override
    public EngTowerAlarmVo getInfoById(Long id) {
        return engTowerAlarmMapper.getInfoById(id);
    }

    /**
     * Takes no arguments, so unlike getEngTowerAlarmCount it is not scoped to a project at this
     * layer.
     */
    @Override
    public List<NameCountDate> getStatHourCount() {
        return engTowerAlarmMapper.getStatHourCount();
    }

    @Override
    public List<NameCountDate> getEngTowerAlarmCount(Long projectId) {
        return engTowerAlarmMapper.getEngTowerAlarmCount(projectId);
    }
}
