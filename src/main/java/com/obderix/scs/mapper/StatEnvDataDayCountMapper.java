/*
 * A mapper for StatEnvDataDayCount rows that adds one query returning NameCountDate rows for a
 * time range, a project, a device id and a String type.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.StatEnvDataDayCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface StatEnvDataDayCountMapper extends BaseMapper<StatEnvDataDayCount> {
    /**
     * Uses startTime and endTime as its range keys, whereas StatEnvAlarmDayCountMapper uses
     * startDate and endDate, so statements written against one naming do not carry over to the
     * other unchanged.
     */
    List<NameCountDate> getEnvDataDayCountStat(@Param("startTime") Date startTime,
                                               @Param("endTime") Date endTime,
                                               @Param("projectId") Long projectId,
                                               @Param("devId") String devId,
                                               @Param("type") String type);
}
