package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EnvAlarmType;

/**
 * <p>
 * 环境设备报警类型表 服务类
 * </p>
 *
 */
public interface EnvAlarmTypeService extends IService<EnvAlarmType> {

}
