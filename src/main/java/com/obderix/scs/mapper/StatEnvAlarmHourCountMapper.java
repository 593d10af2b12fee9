/*
 * Reads environment alarm counts as NameCountDate rows: an unfiltered day count, hour counts for a
 * given time, project and device (with and without a String type), and a per-project count keyed
 * by an Integer type. Every multi-argument method names its arguments with @Param.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.StatEnvAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface StatEnvAlarmHourCountMapper extends BaseMapper<StatEnvAlarmHourCount> {

    /**
     * 获取环境报警数
     *
     * @return
     */
    List<NameCountDate> getEnvAlarmDayCount();

    /**
     * The dateTime argument is a java.util.Date, which MyBatis binds as a timestamp by default.
     * The type filter here is a String.
     */
    List<NameCountDate> getEnvAlarmHourCountStat(@Param("dateTime") Date dateTime,
                                                 @Param("projectId") Long projectId,
                                                 @Param("devId") String devId,
                                                 @Param("type") String type);

    /**
     * Takes the same keys as getEnvAlarmHourCountStat, minus type, so the two statements can share
     * their date, project and device conditions.
     */
    List<NameCountDate> getEnvAlarmAllHourCountStat(@Param("dateTime") Date dateTime,
                                                 @Param("projectId") Long projectId,
                                                 @Param("devId") String devId);

    /**
     * Unlike the two hour-stat methods above, type here is an Integer, so the statement receives a
     * numeric value.
     */
    List<NameCountDate> getEnvAlarmCount(@Param("projectId") Long projectId, @Param("type") Integer type);
}
