/*
 * Service contract for AiText entities, offering only the generic MyBatis-Plus IService
 * operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.AiText;

public interface AiTextService extends IService<AiText> {

}
