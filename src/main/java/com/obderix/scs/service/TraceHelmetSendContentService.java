package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceHelmetSendContent;

/**
 * 智能安全帽事件详细内容（安全帽接入平台）(TraceHelmetSendContent)表服务接口
 */
public interface TraceHelmetSendContentService extends IService<TraceHelmetSendContent> {


}
