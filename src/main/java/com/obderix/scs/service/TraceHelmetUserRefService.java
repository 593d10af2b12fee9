package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceHelmetUserRef;

/**
 * (TraceHelmetUserRef)表服务接口
 */
public interface TraceHelmetUserRefService extends IService<TraceHelmetUserRef> {

}
