/*
 * Reads body-camera alarm history. BaseMapper supplies generic CRUD on
 * SafetyBodyCameraAlarmHistory, and the interface adds a filtered alarm list, a single-record
 * lookup by id, and several count queries that return NameCountDate rows by day, hour or type.
 * MyBatis binds each custom method by name to a statement of the same id. Methods with more than
 * one argument name each one with @Param so the statement can refer to it.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SafetyBodyCameraAlarmHistory;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.domain.vo.SafetyBodyCameraAlarmHistoryVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface SafetyBodyCameraAlarmHistoryMapper extends BaseMapper<SafetyBodyCameraAlarmHistory> {

    List<NameCountDate> getSafetyBodyCameraAlarmDayCount(Date date);

    List<SafetyBodyCameraAlarmHistoryVo> getAlarmList(@Param("projectId") Long projectId,
                                                      @Param("unitId") Long unitId,
                                                      @Param("personName") String personName,
                                                      @Param("startTime") Date startTime,
                                                      @Param("endTime") Date endTime,
                                                      @Param("alarmType") Integer alarmType,
                                                      @Param("state") Integer state,
                                                      @Param("level") Integer level,
                                                      @Param("deviceCode") String deviceCode,
                                                      @Param("exceptionId") Long exceptionId);

    /**
     * A lookup that returns one object: it returns null when no row matches, and MyBatis throws
     * TooManyResultsException if the statement returns more than one row.
     */
    SafetyBodyCameraAlarmHistoryVo getInfoById(Long id);

    /**
     * 获取警告的总数列表
     *
     * @param projectId
     * @return
     */
    List<SafetyBodyCameraAlarmHistory> getAlarmDayCount(Long projectId);

    List<SafetyBodyCameraAlarmHistoryVo> getSOS(@Param("projectId") Long projectId, @Param("date") Date date);

    List<NameCountDate> getStatHourCount();

    /**
     * 获取各类警告的人数
     *
     * @param projectId
     * @return
     */
    List<NameCountDate> getSafetyBodyCameraAlarmCount(Long projectId);
}
