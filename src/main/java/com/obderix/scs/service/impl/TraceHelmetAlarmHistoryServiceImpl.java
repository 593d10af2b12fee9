package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceHelmetAlarmHistory;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.domain.vo.TraceHelmetAlarmHistoryVo;
import com.obderix.scs.mapper.TraceHelmetAlarmHistoryMapper;
import com.obderix.scs.service.TraceHelmetAlarmHistoryService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 智能安全帽告警表 服务实现类
 * </p>
 *
*/
@Service
public class TraceHelmetAlarmHistoryServiceImpl extends ServiceImpl<TraceHelmetAlarmHistoryMapper, TraceHelmetAlarmHistory> implements TraceHelmetAlarmHistoryService {

    private final TraceHelmetAlarmHistoryMapper traceHelmetAlarmHistoryMapper;

    public TraceHelmetAlarmHistoryServiceImpl(TraceHelmetAlarmHistoryMapper traceHelmetAlarmHistoryMapper) {
        this.traceHelmetAlarmHistoryMapper = traceHelmetAlarmHistoryMapper;
    }

    /**
     * 各类告警类型的次数
     *
     * @param date 日期
     * @return 各告警类型的次数
     */
    @Override
    public List<NameCountDate> getTraceHelmetAlarmDayCount(Date date) {
        return traceHelmetAlarmHistoryMapper.getTraceHelmetAlarmDayCount(date);
    }

    /**
     * 告警记录列表
     *
     * @param projectId   项目Id
     * @param unitId      单位Id
     * @param personName  人名
     * @param startDate   开始时间
     * @param endDate     结束时间
     * @param alarmType   告警类型
     * @param state       状态
     * @param level       级别
     * @param deviceCode  设备编号
     * @param exceptionId 异常ID
     * @return 告警记录列表
     */
    @Override
    public List<TraceHelmetAlarmHistoryVo> getAlarmList(Long projectId, Long unitId, String personName, Date startDate, Date endDate, Integer alarmType, Integer state, Integer level, String deviceCode, Long exceptionId) {
        return traceHelmetAlarmHistoryMapper.getAlarmList(projectId, unitId, personName, startDate, endDate, alarmType, state, level, deviceCode, exceptionId);
    }

    /**
     * 获取告警详情
     *
     * @param id 告警ID
     * @return 告警详情
     */
    @Override
    public TraceHelmetAlarmHistoryVo getInfoById(Long id) {
        return traceHelmetAlarmHistoryMapper.getInfoById(id);
    }

    /**
     * 按天获取告警数
     *
     * @param projectId 项目ID
     * @return 告警记录
     */
    @Override
    public List<TraceHelmetAlarmHistory> getAlarmDayCount(Long projectId) {
        return traceHelmetAlarmHistoryMapper.getAlarmDayCount(projectId);
    }

    @Override
    public List<TraceHelmetAlarmHistoryVo> getSOS(Long projectId, Date date) {
        return this.traceHelmetAlarmHistoryMapper.getSOS(projectId, date);
    }

    @Override
    public List<NameCountDate> getStatHourCount() {
        return this.traceHelmetAlarmHistoryMapper.getStatHourCount();
    }

    /**
     * 告警数量统计
     *
     * @param projectId 项目ID
     * @return 告警数量
     */
    @Override
    public List<NameCountDate> getTraceHelmetAlarmCount(Long projectId) {
        return this.traceHelmetAlarmHistoryMapper.getTraceHelmetAlarmCount(projectId);
    }
}
