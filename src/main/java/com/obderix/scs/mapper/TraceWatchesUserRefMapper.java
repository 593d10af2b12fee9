package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceWatchesUserRef;

import org.springframework.stereotype.Repository;

/**
 * 智能手表-人员信息关联关系(TraceWatchesUserRef)表数据库持久层
 */
@Repository
public interface TraceWatchesUserRefMapper extends BaseMapper<TraceWatchesUserRef> {

}
