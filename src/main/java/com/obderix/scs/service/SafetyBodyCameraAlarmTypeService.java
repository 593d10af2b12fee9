package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SafetyBodyCameraAlarmType;

/**
 * <p>
 * 执法卫士-报警类型表 服务类
 * </p>
 *
 */
public interface SafetyBodyCameraAlarmTypeService extends IService<SafetyBodyCameraAlarmType> {

}
