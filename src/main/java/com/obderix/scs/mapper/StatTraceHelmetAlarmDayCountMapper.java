package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.StatTraceHelmetAlarmDayCount;

import org.springframework.stereotype.Repository;

/**
 * 智能安全帽报警天统计表 Mapper 接口
 *
 */
@Repository
public interface StatTraceHelmetAlarmDayCountMapper extends BaseMapper<StatTraceHelmetAlarmDayCount> {

}
