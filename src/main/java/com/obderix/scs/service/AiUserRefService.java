/*
 * Service contract for AiUserRef entities, offering only the generic MyBatis-Plus IService
 * operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.AiUserRef;

public interface AiUserRefService extends IService<AiUserRef> {

}
