package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceHelmetVirtualFenceDeviceRef;

import org.springframework.stereotype.Repository;

/**
 * 电子围栏-安全帽关联关系(TraceHelmetVirtualFenceDeviceRef)表数据库持久层
 */
@Repository
public interface TraceHelmetVirtualFenceDeviceRefMapper extends BaseMapper<TraceHelmetVirtualFenceDeviceRef> {

}
