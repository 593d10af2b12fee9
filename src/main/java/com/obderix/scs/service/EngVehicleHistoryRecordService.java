/*
 * Service contract for EngVehicleHistoryRecord entities, offering only the generic MyBatis-Plus
 * IService operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngVehicleHistoryRecord;

public interface EngVehicleHistoryRecordService extends IService<EngVehicleHistoryRecord> {

}
