package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceWatchesAlarmHistory;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.domain.vo.TraceWatchesAlarmHistoryVo;
import com.obderix.scs.domain.vo.TraceWatchesAlarmVo;
import com.obderix.scs.mapper.TraceWatchesAlarmHistoryMapper;
import com.obderix.scs.service.TraceWatchesAlarmHistoryService;

import java.util.Date;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 智能手表告警历史信息 服务实现类
 * </p>
 */
@Service
@RequiredArgsConstructor
public class TraceWatchesAlarmHistoryServiceImpl extends ServiceImpl<TraceWatchesAlarmHistoryMapper, TraceWatchesAlarmHistory> implements TraceWatchesAlarmHistoryService {

    private final TraceWatchesAlarmHistoryMapper traceWatchesAlarmHistoryMapper;

    /**
     * 功能描述：获取告警预警数据集合
     *
     * @param projectId   项目ID
     * @param unitId      工班ID
     * @param personName  人员姓名
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param alarmType   告警类型
     * @param state       告警状态 0-未处理 1-已处理
     * @param level       告警级别
     * @param deviceCode  设备编号
     * @param exceptionId 异常ID
     * @return java.util.List<com.obderix.scs.domain.vo.TraceWatchesAlarmVo>
     */
    @Override
    public List<TraceWatchesAlarmVo> getAlarmList(Long projectId, Long unitId, String personName, Date startTime, Date endTime, Integer alarmType, Integer state, Integer level, String deviceCode, Long exceptionId) {
        return traceWatchesAlarmHistoryMapper.getAlarmList(projectId, unitId, personName, startTime, endTime, alarmType, state, level, deviceCode, exceptionId);
    }

    /**
     * 功能描述：获取日告警数量
     *
     * @param projectId 项目ID
     * @return java.util.List<com.obderix.scs.domain.TraceWatchesAlarmHistory>
     */
    @Override
    public List<TraceWatchesAlarmHistory> getAlarmDayCount(Long projectId) {
        return traceWatchesAlarmHistoryMapper.getAlarmDayCount(projectId);
    }

    /**
     * 功能描述：获取告警详情信息
     *
     * @param id 告警记录表主键ID
     * @return com.obderix.scs.domain.vo.TraceWatchesAlarmVo
     */
    @Override
    public TraceWatchesAlarmVo getInfoById(Long id) {
        return traceWatchesAlarmHistoryMapper.getInfoById(id);
    }

    /**
     * 功能描述：获取一键报警列表信息
     *
     * @param projectId 项目ID
     * @param date      日期
     * @return java.util.List<com.obderix.scs.domain.vo.TraceWatchesAlarmHistoryVo>
     */
    @Override
    public List<TraceWatchesAlarmHistoryVo> getSOS(Long projectId, Date date) {
        return traceWatchesAlarmHistoryMapper.getSOS(projectId, date);
    }

    /**
     * 功能描述：获取今日24小时及最近7天内各时间段各系統告警數量
     *
     * @return java.util.List<com.obderix.scs.domain.vo.NameCountDate>
     */
    @Override
    public List<NameCountDate> getStatHourCount() {
        return traceWatchesAlarmHistoryMapper.getStatHourCount();
    }

    /**
     * 功能描述：获取智能手表基站告警数量
     *
     * @param projectId 项目ID
     * @return java.util.List<com.obderix.scs.domain.vo.NameCountDate>
     */
    @Override
    public List<NameCountDate> getTraceWatchesAlarmCount(Long projectId) {
        return traceWatchesAlarmHistoryMapper.getTraceWatchesAlarmCount(projectId);
    }

}
