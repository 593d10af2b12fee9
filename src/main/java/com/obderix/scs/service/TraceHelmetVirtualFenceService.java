package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceHelmetVirtualFence;

/**
 * (TraceHelmetVirtualFence)表服务接口
 */
public interface TraceHelmetVirtualFenceService extends IService<TraceHelmetVirtualFence> {

}
