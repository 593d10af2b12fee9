/*
 * Service contract for DtsSummaryOfLiftingGear entities, offering only the generic MyBatis-Plus
 * IService operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.DtsSummaryOfLiftingGear;

public interface DtsSummaryOfLiftingGearService extends IService<DtsSummaryOfLiftingGear> {

}
