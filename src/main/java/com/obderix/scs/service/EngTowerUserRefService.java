/*
 * Service contract for EngTowerUserRef entities, offering only the generic MyBatis-Plus IService
 * operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngTowerUserRef;

public interface EngTowerUserRefService extends IService<EngTowerUserRef> {
}
