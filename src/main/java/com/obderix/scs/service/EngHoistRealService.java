/*
 * Service contract for EngHoistReal entities, offering only the generic MyBatis-Plus IService
 * operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngHoistReal;

public interface EngHoistRealService extends IService<EngHoistReal> {

}
