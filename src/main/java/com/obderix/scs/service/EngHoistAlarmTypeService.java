/*
 * Service contract for EngHoistAlarmType entities, offering only the generic MyBatis-Plus IService
 * operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngHoistAlarmType;

public interface EngHoistAlarmTypeService extends IService<EngHoistAlarmType> {

}
