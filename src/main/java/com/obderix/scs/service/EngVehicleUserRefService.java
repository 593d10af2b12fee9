package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngVehicleUserRef;

/**
 * <p>
 * 车辆-用户关联表 服务类
 * </p>
 *
 */
public interface EngVehicleUserRefService extends IService<EngVehicleUserRef> {

}
