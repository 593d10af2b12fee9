package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceHelmetUserRef;

import org.springframework.stereotype.Repository;

/**
 * 智能安全帽-人员信息关联关系(TraceHelmetUserRef)表数据库持久层
 */
@Repository
public interface TraceHelmetUserRefMapper extends BaseMapper<TraceHelmetUserRef> {

}
