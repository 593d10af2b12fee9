/*
 * Service contract for EngUnloadingAlarmType entities, offering only the generic MyBatis-Plus
 * IService operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngUnloadingAlarmType;

public interface EngUnloadingAlarmTypeService extends IService<EngUnloadingAlarmType> {

}
