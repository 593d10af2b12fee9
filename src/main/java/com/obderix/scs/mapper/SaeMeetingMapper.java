/*
 * Exposes SaeMeeting rows through the MyBatis-Plus BaseMapper CRUD methods plus one filtered list
 * query, pagelist, which returns SaeMeetingVo rows.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SaeMeeting;
import com.obderix.scs.domain.vo.SaeMeetingVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface SaeMeetingMapper extends BaseMapper<SaeMeeting> {

    List<SaeMeetingVo> pagelist(@Param("column") String column,
                                @Param("personName") String personName,
                                @Param("startDate") Date startDate,
                                @Param("endDate") Date endDate);

}
