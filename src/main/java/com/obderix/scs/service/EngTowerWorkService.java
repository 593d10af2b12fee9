/*
 * Service contract for EngTowerWork entities, offering only the generic MyBatis-Plus IService
 * operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngTowerWork;

public interface EngTowerWorkService extends IService<EngTowerWork> {

}
