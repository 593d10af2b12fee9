package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceHelmetSendContent;

import org.springframework.stereotype.Repository;

/**
 * mqtt消息发送信息表 Mapper 接口
 *
 */
@Repository
public interface TraceHelmetSendContentMapper extends BaseMapper<TraceHelmetSendContent> {
}
