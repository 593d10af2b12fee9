package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SafetyBodyCameraVirtualFence;

/**
 * <p>
 * 电子围栏基础信息表 服务类
 * </p>
 *
 */
public interface SafetyBodyCameraVirtualFenceService extends IService<SafetyBodyCameraVirtualFence> {

}
