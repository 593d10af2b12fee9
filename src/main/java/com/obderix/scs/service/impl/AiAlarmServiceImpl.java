/*
 * Provides AI alarm lookups and statistics by handing every method straight to AiAlarmMapper with
 * its arguments unchanged. No result is post-processed here, and the statistics methods return
 * NameCountDate lists exactly as the mapper yields them.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.AiAlarm;
import com.obderix.scs.domain.AiAlarmType;
import com.obderix.scs.domain.vo.AiAlarmVo;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.AiAlarmMapper;
import com.obderix.scs.service.AiAlarmService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * (AiAlarm)表服务实现类
 */
@Service
public class AiAlarmServiceImpl extends ServiceImpl<AiAlarmMapper, AiAlarm> implements AiAlarmService {

    /**
     * Final and set once by the constructor, which Spring uses for injection because it is the
     * only constructor.
     */
    private final AiAlarmMapper aiAlarmMapper;

    public AiAlarmServiceImpl(AiAlarmMapper aiAlarmMapper) {
        this.aiAlarmMapper = aiAlarmMapper;
    }

    @Override
    public List<AiAlarm> getList(Long projectId, Long cameraId, Integer alarmType, Date startTime, Date endTime, Integer state, String cameraName, String code, Long exceptionId) {
        // Nine filters are forwarded in the order received. Reordering them here would silently
        // swap same-typed values such as the two Dates or the Long ids.
        return aiAlarmMapper.getList(projectId, cameraId, alarmType, startTime, endTime, state, cameraName, code, exceptionId);
    }

    @Override
    public List<AiAlarm> getNowDayAlarmByCamearId(Long cameraId) {
        return aiAlarmMapper.getNowDayAlarmByCamearId(cameraId);
    }


    @Override
    public AiAlarmVo getInfoByAlarmId(Long alarmId) {
        return aiAlarmMapper.getInfoByAlarmId(alarmId);
    }

    @Override
    public List<NameCountDate> getEventCount(Long projectId,Integer type) {
        return aiAlarmMapper.getEventCount(projectId,type);
    }

    @Override
    public List<NameCountDate> getHandleCount(Long projectId, Integer type) {
        return aiAlarmMapper.getHandleCount(projectId, type);
    }

    @Override
    public List<NameCountDate> getLevelCount(Long projectId , Integer type) {
        return aiAlarmMapper.getLevelCount(projectId,type);
    }

    @Override
    public List<NameCountDate> getAlarmCountBy24Hour(Long projectId) {
        // Unlike the other count methods, this one takes no type argument, only the project id.
        return aiAlarmMapper.getAlarmCountBy24Hour(projectId);
    }

    @Override
    public List<NameCountDate> getAlarmCountByDay(Long projectId, Integer type) {
        return aiAlarmMapper.getAlarmCountByDay(projectId,type);
    }

    @Override
    public List<NameCountDate> getStatHourCount() {
        // Takes no project id at all, so this layer applies no project scoping.
        return aiAlarmMapper.getStatHourCount();
    }

    @Override
    public List<AiAlarmType> getAlarmTypeList() {
        // Alarm types are read here through AiAlarmMapper rather than through a separate
        // alarm-type mapper.
        return aiAlarmMapper.getAlarmTypeList();
    }


}
