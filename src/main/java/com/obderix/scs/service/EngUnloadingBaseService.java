/*
 * Service contract for EngUnloadingBase entities, offering only the generic MyBatis-Plus IService
 * operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngUnloadingBase;

public interface EngUnloadingBaseService extends IService<EngUnloadingBase> {

}
