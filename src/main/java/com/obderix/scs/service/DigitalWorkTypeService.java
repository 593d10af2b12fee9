/*
 * Service contract for DigitalWorkType entities, offering only the generic MyBatis-Plus IService
 * operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.DigitalWorkType;

public interface DigitalWorkTypeService extends IService<DigitalWorkType> {

}
