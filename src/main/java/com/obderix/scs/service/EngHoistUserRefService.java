/*
 * Service contract for EngHoistUserRef entities, offering only the generic MyBatis-Plus IService
 * operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngHoistUserRef;

public interface EngHoistUserRefService extends IService<EngHoistUserRef> {

}
