/*
 * Service contract for AiArea entities, offering only the generic MyBatis-Plus IService
 * operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.AiArea;

public interface AiAreaService extends IService<AiArea> {

}
