package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SysLog;

/**
 * 系统日志(SysLog)表服务接口
 */
public interface SysLogService extends IService<SysLog> {

}
