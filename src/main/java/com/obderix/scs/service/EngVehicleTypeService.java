/*
 * Declares the EngVehicleType service, which adds to the IService CRUD a list query by project id
 * and type name.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngVehicleType;

import java.util.List;

/**
 * <p>
 * 车辆类型表 服务类
 * </p>
 *
 */
public interface EngVehicleTypeService extends IService<EngVehicleType> {

    List<EngVehicleType> pagelist(Long projectId, String typeName);
}
