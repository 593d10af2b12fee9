package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceWatchesSendContent;

/**
 * (TraceWatchesSendContent)表服务接口
 */
public interface TraceWatchesSendContentService extends IService<TraceWatchesSendContent> {

}
