/*
 * Declares the service for SysRoleMenuRef rows, adding to the inherited MyBatis-Plus CRUD a lookup
 * that returns SysRole entities for a URL string.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SysRole;
import com.obderix.scs.domain.SysRoleMenuRef;

import java.util.List;

/**
 * 角色与菜单关联表(SysRoleMenuRef)表服务接口
 */
public interface SysRoleMenuRefService extends IService<SysRoleMenuRef> {

    public List<SysRole> getRolesByUrl(String url) ;
}
