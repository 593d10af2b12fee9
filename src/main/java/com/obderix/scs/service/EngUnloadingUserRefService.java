/*
 * Service contract for EngUnloadingUserRef entities, offering only the generic MyBatis-Plus
 * IService operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngUnloadingUserRef;

public interface EngUnloadingUserRefService extends IService<EngUnloadingUserRef> {

}
