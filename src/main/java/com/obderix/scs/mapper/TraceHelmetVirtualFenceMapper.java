package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceHelmetVirtualFence;

import org.springframework.stereotype.Repository;

/**
 * 电子围栏-基础信息(TraceHelmetVirtualFence)表数据库持久层
 */
@Repository
public interface TraceHelmetVirtualFenceMapper extends BaseMapper<TraceHelmetVirtualFence> {

}
