/*
 * Service contract for AiAlarmType entities, offering the generic IService operations plus a list
 * scoped to one camera id.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.AiAlarmType;

import java.util.List;

public interface AiAlarmTypeService extends IService<AiAlarmType> {

    List<AiAlarmType> getListByCameraId(Long cameraId);

}
