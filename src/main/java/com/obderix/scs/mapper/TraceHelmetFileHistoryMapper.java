package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceHelmetFileHistory;

import org.springframework.stereotype.Repository;

/**
 * 智能安全帽定位服务器回传文件记录 Mapper 接口
 *
 */
@Repository
public interface TraceHelmetFileHistoryMapper extends BaseMapper<TraceHelmetFileHistory> {

}
