/*
 * Reads environment alarm day counts as NameCountDate rows over a date range for a project and a
 * device id. One query also filters by a type, and the other takes the same arguments without
 * type. Both name every argument with @Param, so the statements refer to them by those keys.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.StatEnvAlarmDayCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface StatEnvAlarmDayCountMapper extends BaseMapper<StatEnvAlarmDayCount> {
    /**
     * Here type is a String, unlike the Integer type that getEnvAlarmCount and
     * getEngTowerAlarmCount take. Callers must pass the string form the statement compares
     * against.
     */
    List<NameCountDate> getStatEnvAlarmDayCount(@Param("startDate") Date startDate,
                                                @Param("endDate") Date endDate,
                                                @Param("projectId") Long projectId,
                                                @Param("devId") String devId,
                                                @Param("type") String type);

    /**
     * Takes the same startDate, endDate, projectId and devId keys as the method above but no type
     * argument. It returns an empty list when nothing matches.
     */
    List<NameCountDate> getStatEnvAlarmAllDayCount(@Param("startDate") Date startDate,
                                                   @Param("endDate") Date endDate,
                                                   @Param("projectId") Long projectId,
                                                   @Param("devId") String devId);

}
