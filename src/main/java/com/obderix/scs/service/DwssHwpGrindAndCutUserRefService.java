/*
 * Service contract for DwssHwpGrindAndCutUserRef entities, offering only the generic MyBatis-Plus
 * IService operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.DwssHwpGrindAndCutUserRef;

public interface DwssHwpGrindAndCutUserRefService extends IService<DwssHwpGrindAndCutUserRef> {

}
