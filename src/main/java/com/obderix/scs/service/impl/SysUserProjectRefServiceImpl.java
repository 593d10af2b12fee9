/*
 * Service for the user–project association rows; all behaviour comes from the MyBatis-Plus
 * ServiceImpl base class, and this class adds no methods of its own.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SysUserProjectRef;
import com.obderix.scs.mapper.SysUserProjectRefMapper;
import com.obderix.scs.service.SysUserProjectRefService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户项目关联表（多对多） 服务实现类
 * </p>
 *
 */
@Service
public class SysUserProjectRefServiceImpl extends ServiceImpl<SysUserProjectRefMapper, SysUserProjectRef> implements SysUserProjectRefService {

    /**
     * Injected mapper for the association table; no method in this class calls it.
     */
    @Autowired
    private SysUserProjectRefMapper sysUserProjectRefMapper;
}
