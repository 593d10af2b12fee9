/*
 * Service contract for EngUnloadingReal entities, offering only the generic MyBatis-Plus IService
 * operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngUnloadingReal;

public interface EngUnloadingRealService extends IService<EngUnloadingReal> {

}
