package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceHelmetFileHistory;

/**
 * 智能安全帽个人基本信息和安全帽状态信息(TraceHelmetFileHistory)表服务接口
 */
public interface TraceHelmetFileHistoryService extends IService<TraceHelmetFileHistory> {

}
