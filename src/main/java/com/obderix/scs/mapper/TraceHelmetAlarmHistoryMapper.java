package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceHelmetAlarmHistory;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.domain.vo.TraceHelmetAlarmHistoryVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 智能安全帽报警历史记录 Mapper 接口
 *
 */
@Repository
public interface TraceHelmetAlarmHistoryMapper extends BaseMapper<TraceHelmetAlarmHistory> {
    /**
     * 获取 某日 每小时预警次数
     *
     * @return
     */
    List<NameCountDate> getTraceHelmetAlarmDayCount(Date now);

    /**
     * 报警列表
     *
     * @param projectId 项目id
     * @param unitId 单元id
     * @param personName 人员名称
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param alarmType 报警类型
     * @param state 状态
     * @param level 报警等级
     * @param deviceCode
     * @param exceptionId
     * @return
     */
    List<TraceHelmetAlarmHistoryVo> getAlarmList(@Param("projectId") Long projectId, @Param("unitId") Long unitId,
                                                 @Param("personName") String personName, @Param("startTime") Date startTime,
                                                 @Param("endTime") Date endTime, @Param("alarmType") Integer alarmType,
                                                 @Param("state") Integer state, @Param("level") Integer level,
                                                 @Param("deviceCode") String deviceCode, @Param("exceptionId") Long exceptionId);

    /**
     * 根据id获取报警记录
     *
     * @param id
     * @return
     */
    TraceHelmetAlarmHistoryVo getInfoById(Long id);

    /**
     * 获取最近14天预警天数
     *
     * @param projectId 项目id
     * @return
     */
    List<TraceHelmetAlarmHistory> getAlarmDayCount(Long projectId);

    /**
     * 获取项目某日的SOS报警记录
     *
     * @return
     */
    List<TraceHelmetAlarmHistoryVo> getSOS(@Param("projectId") Long projectId, @Param("date") Date date);

    /**
     * 获取 某日 每小时报警次数
     *
     * @return
     */
    List<NameCountDate> getStatHourCount();

    /**
     * 获取最近 14天 项目下 报警数量
     *
     * @param projectId
     * @return
     */
    List<NameCountDate> getTraceHelmetAlarmCount(Long projectId);
}
