package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SafetyBodyCameraSendContent;

/**
 * <p>
 * 执法卫士- 消息发送内容表 服务类
 * </p>
 *
 */
public interface SafetyBodyCameraSendContentService extends IService<SafetyBodyCameraSendContent> {

}
