/*
 * Service contract for EngHoistDriver entities, offering only the generic MyBatis-Plus IService
 * operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngHoistDriver;

public interface EngHoistDriverService extends IService<EngHoistDriver> {

}
