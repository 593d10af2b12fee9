/*
 * Serves menu rows, adding five read queries on top of the generic CRUD. Each one delegates to the
 * same injected mapper with its arguments unchanged. They cover two list forms keyed by enterprise
 * and channel, one admin-side filtered list, a single-menu view, and the role names tied to a
 * menu.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SysMenu;
import com.obderix.scs.domain.vo.SysMenuEnterprisePageVo;
import com.obderix.scs.domain.vo.SysMenuInnerPageVo;
import com.obderix.scs.mapper.SysMenuMapper;
import com.obderix.scs.service.SysMenuService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 系统菜单 服务实现类
 * </p>
 */
@Service
public class SysMenuServiceImpl extends ServiceImpl<SysMenuMapper, SysMenu> implements SysMenuService {

    /**
     * Shared by all five query methods below.
     */
    @Autowired
    private SysMenuMapper sysMenuMapper;

    /**
     * The filters are forwarded as given; the mapper SQL decides how a null filter is treated, and
     * this method applies no paging.
     */
    @Override
    public List<SysMenuInnerPageVo> innerPage(Integer level, Long parentId, String url, String name, Integer channel) {
        return sysMenuMapper.innerPage(level, parentId, url, name, channel);
    }

    /**
     * Returns the enterprise's menu view for a channel exactly as the mapper builds it.
     */
    @Override
    public List<SysMenuEnterprisePageVo> pagelist(Long enterpriseId, Integer channel) {
        return sysMenuMapper.pagelist(enterpriseId, channel);
    }

    /**
     * Takes the same arguments as pagelist but calls a separate mapper query, so the two lists can
     * differ only through their SQL.
     */
    @Override
    public List<SysMenuEnterprisePageVo> pagelistWithoutFunc(Long enterpriseId, Integer channel) {
        return sysMenuMapper.pagelistWithoutFunc(enterpriseId, channel);
    }

    /**
     * Returns the mapper's result directly, so callers must handle whatever it returns when no row
     * matches the id.
     */
    @Override
    public SysMenuInnerPageVo getMenuVoById(Long id) {
        return sysMenuMapper.getMenuVoById(id);
    }

    /**
     * Gives back only role names, not role entities, as selected by the mapper's join.
     */
    @Override
    public List<String> getRoleNameListByMenuId(Long menuId) {
        return sysMenuMapper.getRoleNameListByMenuId(menuId);
    }

}
