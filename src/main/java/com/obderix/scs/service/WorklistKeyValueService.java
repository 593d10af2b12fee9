package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.WorklistKeyValue;

/**
 * (WorklistKeyValue)表服务接口
 */
public interface WorklistKeyValueService extends IService<WorklistKeyValue> {

}
