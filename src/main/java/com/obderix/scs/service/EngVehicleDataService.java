/*
 * Service contract for EngVehicleData entities, offering only the generic MyBatis-Plus IService
 * operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngVehicleData;

public interface EngVehicleDataService extends IService<EngVehicleData> {

}
