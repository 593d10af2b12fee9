package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.WorkbenchTask;

/**
 * (WorkbenchTask)表服务接口
 */
public interface WorkbenchTaskService extends IService<WorkbenchTask> {

}
