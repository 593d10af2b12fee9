/*
 * Service contract for EngUnloadingNewest entities, offering only the generic MyBatis-Plus
 * IService operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngUnloadingNewest;

public interface EngUnloadingNewestService extends IService<EngUnloadingNewest> {

}
