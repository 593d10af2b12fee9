/*
 * Gives menu-to-enterprise link rows the generic MyBatis-Plus CRUD service. It adds no methods:
 * inserts, deletes and reads come from ServiceImpl.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SysMenuEnterpriseRef;
import com.obderix.scs.mapper.SysMenuEnterpriseRefMapper;
import com.obderix.scs.service.SysMenuEnterpriseRefService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 菜单企业关联关系表 服务实现类
 * </p>
 */
@Service
public class SysMenuEnterpriseRefServiceImpl extends ServiceImpl<SysMenuEnterpriseRefMapper, SysMenuEnterpriseRef> implements SysMenuEnterpriseRefService {

    /**
     * Injected by field; no method in this class calls it.
     */
    @Autowired
    private SysMenuEnterpriseRefMapper sysMenuEnterpriseRefMapper;

}
