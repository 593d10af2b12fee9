package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceWatchesUserRef;

/**
 * (TraceWatchesUserRef)表服务接口
 */
public interface TraceWatchesUserRefService extends IService<TraceWatchesUserRef> {

}
