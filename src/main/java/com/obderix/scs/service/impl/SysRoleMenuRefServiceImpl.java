/*
 * Looks up the roles linked to a request URL by passing the URL unchanged to the role–menu
 * association mapper's query. Generic create, read, update and delete on the association rows come
 * from the MyBatis-Plus ServiceImpl base class.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SysRole;
import com.obderix.scs.domain.SysRoleMenuRef;
import com.obderix.scs.mapper.SysRoleMenuRefMapper;
import com.obderix.scs.service.SysRoleMenuRefService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 角色菜单关联表（多对多） 服务实现类
 * </p>
 *
 */
@Service
public class SysRoleMenuRefServiceImpl extends ServiceImpl<SysRoleMenuRefMapper, SysRoleMenuRef> implements SysRoleMenuRefService {

    /**
     * Injected mapper used for the custom URL-to-role query, which the generic base-class methods
     * do not provide.
     */
    @Autowired
    private SysRoleMenuRefMapper sysRoleMenuRefMapper;

    @Override
    public List<SysRole> getRolesByUrl(String requestUrl) {
        // No filtering or caching happens here, so each call runs the mapper query again.
        return sysRoleMenuRefMapper.getRolesByUrl(requestUrl);
    }
}
