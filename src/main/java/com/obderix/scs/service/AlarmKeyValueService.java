/*
 * Service contract for AlarmKeyValue entities, offering only the generic MyBatis-Plus IService
 * operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.AlarmKeyValue;

public interface AlarmKeyValueService extends IService<AlarmKeyValue> {

}
