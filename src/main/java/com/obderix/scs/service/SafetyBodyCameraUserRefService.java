package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SafetyBodyCameraUserRef;

/**
 * <p>
 * 执法卫士-设备用户关联表 服务类
 * </p>
 *
 */
public interface SafetyBodyCameraUserRefService extends IService<SafetyBodyCameraUserRef> {

}
