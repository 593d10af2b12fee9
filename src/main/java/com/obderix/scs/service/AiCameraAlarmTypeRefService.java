/*
 * Service contract for AiCameraAlarmTypeRef entities, offering only the generic MyBatis-Plus
 * IService operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.AiCameraAlarmTypeRef;

public interface AiCameraAlarmTypeRefService extends IService<AiCameraAlarmTypeRef> {

}
