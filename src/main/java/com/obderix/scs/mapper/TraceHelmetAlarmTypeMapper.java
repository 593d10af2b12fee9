package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceHelmetAlarmType;

import org.springframework.stereotype.Repository;

/**
 * 智能安全帽报警类型表 Mapper 接口
 *
 */
@Repository
public interface TraceHelmetAlarmTypeMapper extends BaseMapper<TraceHelmetAlarmType> {

}
