/*
 * Defines MyBatis-Plus access to work inspection applications. BaseMapper covers generic
 * single-table operations, and two added list queries filter by project, a date range and user
 * ids. Both return whole entity rows rather than view objects, and neither depends on the other.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.WorkInspectionApplication;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * (WorkInspectionApplication)表数据库持久层
 */
@Repository
public interface WorkInspectionApplicationMapper extends BaseMapper<WorkInspectionApplication> {

    List<WorkInspectionApplication> unResolvedpage(@Param("projectId") Long projectId,
                                                   @Param("startDate") String startDate,
                                                   @Param("endDate") String endDate,
                                                   @Param("inspectorId") Long inspectorId,
                                                   @Param("approverId") Long approverId,
                                                   @Param("type") Integer type,
                                                   @Param("readId") Long readId);

    /**
     * Shares projectId, startDate, endDate and readId with unResolvedpage under the same names,
     * and adds userId and the Integer flag isOver.
     */
    List<WorkInspectionApplication> getMyWoklistPage(@Param("projectId") Long projectId,
                                                     @Param("startDate") String startDate,
                                                     @Param("endDate") String endDate,
                                                     @Param("readId") Long readId,
                                                     @Param("userId") Long userId,
                                                     @Param("isOver") Integer isOver);

}
