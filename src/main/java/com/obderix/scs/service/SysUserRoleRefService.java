package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SysUserRoleRef;

/**
 * 用户与角色的关联表(SysUserRoleRef)表服务接口
 */
public interface SysUserRoleRefService extends IService<SysUserRoleRef> {

}
