package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EnvThreshold;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 阈值设置表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface EnvThresholdMapper extends BaseMapper<EnvThreshold> {

    /**
     * 功能描述：查询重复的时间段
     *
     * @param projectId
     * @param week
     * @param startTime
     * @param endTime
     * @param name
     * @return : java.util.List<com.obderix.scs.domain.EnvThreshold>
     */
    List<EnvThreshold> getRepetition(@Param("projectId") Long projectId, @Param("week") List<Integer> week, @Param("startTime") Date startTime
            , @Param("endTime") Date endTime, @Param("name") String name);
}
