package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SysRole;
import com.obderix.scs.domain.SysRoleMenuRef;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 角色和菜单关联表 Mapper 接口
 *
 */
@Repository
public interface SysRoleMenuRefMapper extends BaseMapper<SysRoleMenuRef> {
    /**
     * 获取资源地址对应的角色信息
     *
     * @param url 资源地址
     *
     * @return 返回资源的角色
     */
    List<SysRole> getRolesByUrl(String url);
}
