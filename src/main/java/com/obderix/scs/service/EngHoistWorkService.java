/*
 * Service contract for EngHoistWork entities, offering only the generic MyBatis-Plus IService
 * operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngHoistWork;

public interface EngHoistWorkService extends IService<EngHoistWork> {

}
