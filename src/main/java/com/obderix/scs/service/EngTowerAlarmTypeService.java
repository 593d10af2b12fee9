/*
 * Service contract for EngTowerAlarmType entities, offering only the generic MyBatis-Plus IService
 * operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngTowerAlarmType;

public interface EngTowerAlarmTypeService extends IService<EngTowerAlarmType> {

}
