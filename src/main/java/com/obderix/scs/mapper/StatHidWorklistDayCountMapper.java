package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.StatHidWorklistDayCount;

import org.springframework.stereotype.Repository;

/**
 * 隐患工单天统计表 Mapper 接口
 *
 */
@Repository
public interface StatHidWorklistDayCountMapper extends BaseMapper<StatHidWorklistDayCount> {

}
