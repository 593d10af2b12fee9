package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceWatchesSendContent;

import org.springframework.stereotype.Repository;

/**
 * 智能手表-发送消息内容(TraceWatchesSendContent)表数据库持久层
 */
@Repository
public interface TraceWatchesSendContentMapper extends BaseMapper<TraceWatchesSendContent> {

}
