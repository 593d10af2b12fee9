/*
 * Service contract for EngTowerReal entities, offering only the generic MyBatis-Plus IService
 * operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngTowerReal;

public interface EngTowerRealService extends IService<EngTowerReal> {

}
