/*
 * Service contract for AiCameraType entities, offering only the generic MyBatis-Plus IService
 * operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.AiCameraType;

public interface AiCameraTypeService extends IService<AiCameraType> {

}
