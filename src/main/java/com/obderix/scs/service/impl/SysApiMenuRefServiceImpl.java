/*
 * Serves the link rows between APIs and menus, adding one read that lists an API's menu links as
 * view objects. All writes come from ServiceImpl.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SysApiMenuRef;
import com.obderix.scs.domain.vo.SysApiMenuRefVo;
import com.obderix.scs.mapper.SysApiMenuRefMapper;
import com.obderix.scs.service.SysApiMenuRefService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * API和菜单关系表 服务实现类
 * </p>
 */
@Service
public class SysApiMenuRefServiceImpl extends ServiceImpl<SysApiMenuRefMapper, SysApiMenuRef> implements SysApiMenuRefService {

    /**
     * Field-injected mapper, used by refList; ServiceImpl keeps its own reference as well.
     */
    @Autowired
    private SysApiMenuRefMapper sysApiMenuRefMapper;

    /**
     * Returns whatever the mapper yields for the API id; a null id is forwarded as is.
     */
    @Override
    public List<SysApiMenuRefVo> refList(Long apiId) {
        return sysApiMenuRefMapper.refList(apiId);
    }

}
