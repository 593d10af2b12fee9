/*
 * Persistence interface for AI camera alarm records. It inherits MyBatis-Plus BaseMapper CRUD for
 * AiAlarm and adds filtered listing, single-record lookup and aggregate count queries returning
 * NameCountDate rows. Queries see each parameter under its @Param value, not its Java name, so
 * getList binds alarmState as "state" and name as "cameraName".
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.AiAlarm;
import com.obderix.scs.domain.AiAlarmType;
import com.obderix.scs.domain.vo.AiAlarmVo;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * AI设备告警记录，持久层
 *
 */
@Repository
public interface AiAlarmMapper extends BaseMapper<AiAlarm> {

    /**
     *  web,大屏 公用
     *
     * @param projectId 项目id
     * @param cameraId 摄像头id
     * @param alarmType 告警类型
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param alarmState 状态0或空：全部 。1：待处理 。2：已处理
     * @param name 摄像头name
     * @param code
     * @param exceptionId
     * @return
     */
    List<AiAlarm> getList(@Param("projectId") Long projectId, @Param("cameraId") Long cameraId, @Param("alarmType") Integer alarmType,
                          @Param("startTime") Date startTime, @Param("endTime") Date endTime, @Param("state") Integer alarmState,
                          @Param("cameraName") String name, @Param("code") String code, @Param("exceptionId") Long exceptionId);

    List<AiAlarm> getNowDayAlarmByCamearId(Long cameraId);

    /**
     * A single-object return means MyBatis yields null when no row matches and throws when the
     * query returns more than one row.
     */
    AiAlarmVo getInfoByAlarmId(Long id);

    /**
     * 获取事件次数
     */
    List<NameCountDate> getEventCount(@Param("projectId") Long projectId, @Param("type") Integer type);

    /**
     * 获取处理相关信息
     */
    List<NameCountDate> getHandleCount(@Param("projectId") Long projectId, @Param("type") Integer type);

    /**
     * 通过告警等级查询摄像头告警数
     */
    List<NameCountDate> getLevelCount(@Param("projectId") Long projectId, @Param("type") Integer type);

    /***
     * 根据项目id查询摄像头告警数
     */
    List<NameCountDate> getAlarmCountBy24Hour(Long projectId);

    /**
     * 按天查询告警数
     */
    List<NameCountDate> getAlarmCountByDay(@Param("projectId") Long projectId, @Param("type") Integer type);

    /**
     * 定时查询最新各时段告警
     */
    List<NameCountDate> getStatHourCount();

    /**
     * 获得告警类型
     */
    List<AiAlarmType> getAlarmTypeList();

}
