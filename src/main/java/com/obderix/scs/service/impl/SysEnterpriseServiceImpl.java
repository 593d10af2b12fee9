/*
 * Gives enterprise rows the generic MyBatis-Plus CRUD service. It adds no methods: all behaviour
 * comes from ServiceImpl.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SysEnterprise;
import com.obderix.scs.mapper.SysEnterpriseMapper;
import com.obderix.scs.service.SysEnterpriseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 企业表 服务实现类
 * </p>
 */
@Service
public class SysEnterpriseServiceImpl extends ServiceImpl<SysEnterpriseMapper, SysEnterprise> implements SysEnterpriseService {

    /**
     * Injected by field; no method in this class calls it.
     */
    @Autowired
    private SysEnterpriseMapper sysEnterpriseMapper;

}
