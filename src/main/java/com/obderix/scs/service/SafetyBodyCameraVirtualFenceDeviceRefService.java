package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SafetyBodyCameraVirtualFenceDeviceRef;

/**
 * <p>
 * 电子围栏-设备关联表 服务类
 * </p>
 *
 */
public interface SafetyBodyCameraVirtualFenceDeviceRefService extends IService<SafetyBodyCameraVirtualFenceDeviceRef> {

}
