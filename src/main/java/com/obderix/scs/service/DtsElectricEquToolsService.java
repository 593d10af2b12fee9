/*
 * Service contract for DtsElectricEquTools entities, offering only the generic MyBatis-Plus
 * IService operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.DtsElectricEquTools;

public interface DtsElectricEquToolsService extends IService<DtsElectricEquTools> {

}
