/*
 * Serves API resource rows, adding one filtered list query on top of the generic CRUD. The filters
 * go to the mapper unchanged.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SysApi;
import com.obderix.scs.mapper.SysApiMapper;
import com.obderix.scs.service.SysApiService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * API资源表 服务实现类
 * </p>
 */
@Service
public class SysApiServiceImpl extends ServiceImpl<SysApiMapper, SysApi> implements SysApiService {

    /**
     * Field-injected mapper used by innerPage.
     */
    @Autowired
    private SysApiMapper sysApiMapper;

    /**
     * All four filters are forwarded as given; whether a null filter is skipped is decided by the
     * mapper SQL, and this method applies no paging itself.
     */
    @Override
    public List<SysApi> innerPage(Integer isWhitelist, String url, String methodName, String controllerName) {
        return sysApiMapper.innerPage(isWhitelist, url, methodName, controllerName);
    }

}
