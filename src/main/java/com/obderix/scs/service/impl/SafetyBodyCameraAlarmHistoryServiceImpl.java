/*
 * Spring service for SafetyBodyCameraAlarmHistory that adds six read queries to the generic CRUD
 * inherited from MyBatis-Plus ServiceImpl. Each query method passes its arguments untouched to the
 * same-named method on the injected mapper and returns that result without conversion. No state is
 * kept beyond the mapper reference, so the methods can be called in any order.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SafetyBodyCameraAlarmHistory;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.domain.vo.SafetyBodyCameraAlarmHistoryVo;
import com.obderix.scs.mapper.SafetyBodyCameraAlarmHistoryMapper;
import com.obderix.scs.service.SafetyBodyCameraAlarmHistoryService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 执法仪历史报警记录 服务实现类
 * </p>
 *
 */
@Service
public class SafetyBodyCameraAlarmHistoryServiceImpl extends ServiceImpl<SafetyBodyCameraAlarmHistoryMapper, SafetyBodyCameraAlarmHistory> implements SafetyBodyCameraAlarmHistoryService {
    private final SafetyBodyCameraAlarmHistoryMapper safetyBodyCameraAlarmHistoryMapper;

    /**
     * Spring injects the mapper through this single constructor, and the final field keeps it
     * fixed after construction.
     */
    public SafetyBodyCameraAlarmHistoryServiceImpl(SafetyBodyCameraAlarmHistoryMapper safetyBodyCameraAlarmHistoryMapper) {
        this.safetyBodyCameraAlarmHistoryMapper = safetyBodyCameraAlarmHistoryMapper;
    }

    /**
     * Ten filter values go to the mapper in the declared order, and nulls are forwarded unchecked;
     * swapping two parameters of the same type here, such as two of the Long ids or two of the
     * Integer codes, would still compile but pass the wrong filter.
     */
    @Override
    public List<SafetyBodyCameraAlarmHistoryVo> getAlarmList(Long projectId,Long unitId,String personName,Date startDate,Date endDate,Integer alarmType,Integer state,Integer level,String deviceCode,Long exceptionId) {
        return safetyBodyCameraAlarmHistoryMapper.getAlarmList(projectId,unitId,personName,startDate,endDate,alarmType,state,level,deviceCode,exceptionId);
    }

    @Override
    public SafetyBodyCameraAlarmHistoryVo getInfoById(Long id){
        return safetyBodyCameraAlarmHistoryMapper.getInfoById(id);
    }

    @Override
    public List<SafetyBodyCameraAlarmHistory> getAlarmDayCount(Long projectId){
        return safetyBodyCameraAlarmHistoryMapper.getAlarmDayCount(projectId);
    }
    @Override
    public List<SafetyBodyCameraAlarmHistoryVo> getSOS(Long projectId,Date date){
        return safetyBodyCameraAlarmHistoryMapper.getSOS(projectId,date);
    }

    /**
     * Takes no arguments at all, so the result depends only on the mapper query.
     */
    @Override
    public List<NameCountDate> getStatHourCount() {
        return safetyBodyCameraAlarmHistoryMapper.getStatHourCount();
    }

    @Override
    public List<NameCountDate> getSafetyBodyCameraAlarmCount(Long projectId) {
        return safetyBodyCameraAlarmHistoryMapper.getSafetyBodyCameraAlarmCount(projectId);
    }
}
