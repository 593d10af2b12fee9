package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceHelmetThreshold;

/**
 * 阈值上限(TraceHelmetThreshold)表服务接口
 */
public interface TraceHelmetThresholdService extends IService<TraceHelmetThreshold> {

}
