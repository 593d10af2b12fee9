package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceWatchesThreshold;

/**
 * (TraceWatchesThreshold)表服务接口
 */
public interface TraceWatchesThresholdService extends IService<TraceWatchesThreshold> {

}
