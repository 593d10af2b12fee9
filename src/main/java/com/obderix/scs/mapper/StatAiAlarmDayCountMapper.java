/*
 * A mapper for StatAiAlarmDayCount rows that adds one query returning a single Integer for a
 * project and an Integer type. Because the result is boxed, it comes back as null when the
 * statement yields NULL or no row, so callers must check before unboxing.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.StatAiAlarmDayCount;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface StatAiAlarmDayCountMapper extends BaseMapper<StatAiAlarmDayCount> {

    /**
     * 获取安全告警总数
     *
     * @param projectId
     * @param type
     * @return
     */
    Integer getAlarmSum(@Param("projectId") Long projectId, @Param("type") Integer type);
}
