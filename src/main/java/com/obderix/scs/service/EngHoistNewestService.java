/*
 * Service contract for EngHoistNewest entities, offering only the generic MyBatis-Plus IService
 * operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngHoistNewest;

public interface EngHoistNewestService extends IService<EngHoistNewest> {

}
