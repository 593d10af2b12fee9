package com.obderix.scs.mapper;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 功能描述：各个模块统计
 */
@Repository
public interface GeneralMapper {

    /**
     * 功能描述：统计当月每天的各个模块报警数量
     *
     * @param projectId
     * @param table
     * @param time
     * @return : java.lang.Integer
     */
    Integer getDayAlarmCount(@Param("projectId") Long projectId, @Param("table") String table, @Param("time") String time);

    /**
     * 功能描述：获取各个模块待处理的报警数量
     *
     * @param projectId
     * @param table
     * @return : java.lang.Integer
     */
    Integer getUntreatedAlarmCount(@Param("projectId") Long projectId, @Param("table") String table);

    /**
     * 功能描述：获取各个模块的总报警数量
     *
     * @param projectId
     * @param table
     * @return : java.lang.Integer
     */
    Integer getAlarmCount(@Param("projectId") Long projectId, @Param("table") String table);

    /**
     * 功能描述：查询最近七天的各个模块的报警数量
     *
     * @param projectId
     * @param table
     * @return : java.lang.Integer
     */
    Integer getWeekAlarmCount(@Param("projectId") Long projectId, @Param("table") String table);
}
