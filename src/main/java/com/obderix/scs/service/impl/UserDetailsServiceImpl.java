/*
 * Supplies Spring Security with login accounts: it loads a user by name, then attaches that user's
 * roles, and rejects the login with UsernameNotFoundException when either the user or all of its
 * roles are missing. The returned SysUser object serves as the UserDetails itself.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.mapper.SysRoleMapper;
import com.obderix.scs.mapper.SysUserMapper;

import lombok.RequiredArgsConstructor;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

/**
 * 功能描述：从数据库加载用户及其角色信息
 */
@Service
@RequiredArgsConstructor
public class UserDetailsServiceImpl implements UserDetailsService {

    /**
     * Looks up the account row by username.
     */
    private final SysUserMapper userMapper;
    /**
     * Loads the roles of an already found user by its id.
     */
    private final SysRoleMapper roleMapper;

    /**
     * 功能描述：重写加载用户信息，通过数据库查询用户并添加角色列表
     *
     * @param username 用户名
     * @return org.springframework.security.core.userdetails.UserDetails
     */
    @Override
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
        SysUser u = userMapper.getUserByUsername(username);
        // A missing user stops here, before any role query, so the role lookup never runs with a
        // null user.
        if (ObjectUtils.isNull(u)) {
            throw new UsernameNotFoundException("账号不存在或账号被禁用！");
        }
        // The role list is stored on the user object so that the same instance returned below
        // carries its roles.
        u.setRoleList(roleMapper.getRoleByUserId(u.getId()));//角色列表
        // No roles means the same exception type as a missing user, so Spring Security treats it
        // as a failed login rather than an error.
        if (u.getRoleList().size() == 0) {
            throw new UsernameNotFoundException("账号所属角色被禁用！");
        }
        return u;
    }
}
