/*
 * Service contract for DtsLiftingAppliance entities, offering only the generic MyBatis-Plus
 * IService operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.DtsLiftingAppliance;

public interface DtsLiftingApplianceService extends IService<DtsLiftingAppliance> {

}
