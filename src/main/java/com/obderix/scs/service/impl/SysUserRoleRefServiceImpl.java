/*
 * Service for the user–role association rows; all behaviour comes from the MyBatis-Plus
 * ServiceImpl base class, and this class adds no methods of its own.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SysUserRoleRef;
import com.obderix.scs.mapper.SysUserRoleRefMapper;
import com.obderix.scs.service.SysUserRoleRefService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户角色关联表（多对多） 服务实现类
 * </p>
 *
 */
@Service
public class SysUserRoleRefServiceImpl extends ServiceImpl<SysUserRoleRefMapper, SysUserRoleRef> implements SysUserRoleRefService {

    /**
     * Injected mapper for the association table; no method in this class calls it.
     */
    @Autowired
    private SysUserRoleRefMapper sysUserRoleRefMapper;
}
