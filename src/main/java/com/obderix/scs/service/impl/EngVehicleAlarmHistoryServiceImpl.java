/*
 * Service for EngVehicleAlarmHistory records. To the inherited MyBatis-Plus CRUD it adds a per-day
 * result, a ten-filter alarm list, a detail view by id and two NameCountDate series. Every method
 * forwards its arguments to EngVehicleAlarmHistoryMapper and returns that result unchanged.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngVehicleAlarmHistory;
import com.obderix.scs.domain.vo.EngVehicleAlarmHistoryVo;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.EngVehicleAlarmHistoryMapper;
import com.obderix.scs.service.EngVehicleAlarmHistoryService;
import java.util.Date;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 车辆报警历史记录 服务实现类
 * </p>
 */
@Service
public class EngVehicleAlarmHistoryServiceImpl extends ServiceImpl<EngVehicleAlarmHistoryMapper, EngVehicleAlarmHistory> implements EngVehicleAlarmHistoryService {

    /**
     * Set by Spring field injection after construction.
     */
    @Autowired
    private EngVehicleAlarmHistoryMapper engVehicleAlarmHistoryMapper;

    /**
     * Returns whole EngVehicleAlarmHistory entities despite the count-style name; what each row
     * holds is decided by the mapper's query.
     */
    @Override
    public List<EngVehicleAlarmHistory> getAlarmDayCount(Long projectId) {
        return engVehicleAlarmHistoryMapper.getAlarmDayCount(projectId);
    }

    /**
     * Ten filters are forwarded by position, so reordering parameters of the same type, such as
     * the two Date or several Integer arguments, would compile but filter wrongly.
     */
    @Override
    public List<EngVehicleAlarmHistoryVo> getAlarmList(Long projectId, Long unitId, String personName, Date startDate, Date endDate, Integer alarmType, Integer state, Integer level, String deviceCode, Long exceptionId) {
        return engVehicleAlarmHistoryMapper.getAlarmList(projectId, unitId, personName, startDate, endDate, alarmType, state, level, deviceCode, exceptionId);
    }

    @Override
    public EngVehicleAlarmHistoryVo getInfoById(Long id) {
        return engVehicleAlarmHistoryMapper.getInfoById(id);
    }

    /**
     * Takes no project id, so unlike getEngVehicleAlarmCount it is not project-scoped at this
     * layer.
     */
    @Override
    public List<NameCountDate> getStatHourCount() {
        return engVehicleAlarmHistoryMapper.getStatHourCount();
    }

    @Override
    public List<NameCountDate> getEngVehicleAlarmCount(Long projectId) {
        return engVehicleAlarmHistoryMapper.getEngVehicleAlarmCount(projectId);
    }
}
