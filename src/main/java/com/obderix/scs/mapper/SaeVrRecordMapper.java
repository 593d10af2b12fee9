/*
 * Exposes SaeVrRecord rows through the MyBatis-Plus BaseMapper CRUD methods plus pagelist, a
 * filtered query returning SaeVrRecordPageVo rows.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SaeVrRecord;
import com.obderix.scs.domain.vo.SaeVrRecordPageVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface SaeVrRecordMapper extends BaseMapper<SaeVrRecord> {

    /**
     * The time bounds are passed as strings, so they reach the SQL in whatever format the caller
     * supplies.
     */
    List<SaeVrRecordPageVo> pagelist(@Param("type") Integer type,
                                     @Param("personName") String personName,
                                     @Param("startTime") String startTime,
                                     @Param("endTime") String endTime);

}
