/*
 * Service contract for DwssHwpGrindAndCutWorker entities, offering only the generic MyBatis-Plus
 * IService operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.DwssHwpGrindAndCutWorker;

public interface DwssHwpGrindAndCutWorkerService extends IService<DwssHwpGrindAndCutWorker> {

}
