/*
 * Persistence for task time-keeping records, with generic CRUD from BaseMapper plus one filtered
 * list query.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.AccessTaskTime;
import com.obderix.scs.domain.vo.AccessTaskTimeVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 用工任务计工记录(scs_access_task_time)，持久层
 *
 */
@Repository
public interface AccessTaskTimeMapper extends BaseMapper<AccessTaskTime> {
    List<AccessTaskTimeVo> pagelist(@Param("projectId") Long projectId, @Param("unitId") Long unitId, @Param("name") String name, @Param("workerTypeId") Long workerTypeId,
                                    @Param("startDate") String startDate, @Param("endDate") String endDate);



}
