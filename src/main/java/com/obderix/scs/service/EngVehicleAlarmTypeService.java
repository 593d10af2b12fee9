/*
 * Service contract for EngVehicleAlarmType entities, offering only the generic MyBatis-Plus
 * IService operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngVehicleAlarmType;

public interface EngVehicleAlarmTypeService extends IService<EngVehicleAlarmType> {

}
