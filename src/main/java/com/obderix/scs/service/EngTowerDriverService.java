/*
 * Service contract for EngTowerDriver entities, offering only the generic MyBatis-Plus IService
 * operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngTowerDriver;

public interface EngTowerDriverService extends IService<EngTowerDriver> {

}
