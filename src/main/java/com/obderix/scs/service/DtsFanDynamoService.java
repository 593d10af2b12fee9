/*
 * Service contract for DtsFanDynamo entities, offering only the generic MyBatis-Plus IService
 * operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.DtsFanDynamo;

public interface DtsFanDynamoService extends IService<DtsFanDynamo> {

}
