package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.StatHazFixedAlarmDayCount;

import org.springframework.stereotype.Repository;

/**
 * 设备盒子报警天统计表 Mapper 接口
 *
 */
@Repository
public interface StatHazFixedAlarmDayCountMapper extends BaseMapper<StatHazFixedAlarmDayCount> {

}
