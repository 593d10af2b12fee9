/*
 * Gives system log rows the generic MyBatis-Plus CRUD service. It adds no methods of its own.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SysLog;
import com.obderix.scs.mapper.SysLogMapper;
import com.obderix.scs.service.SysLogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 系统日志表 服务实现类
 * </p>
 */
@Service
public class SysLogServiceImpl extends ServiceImpl<SysLogMapper, SysLog> implements SysLogService {

    /**
     * Injected by field; no method here calls it.
     */
    @Autowired
    private SysLogMapper sysLogMapper;

}
