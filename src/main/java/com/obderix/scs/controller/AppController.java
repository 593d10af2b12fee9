/*
 * Exposes the mobile-app endpoints that tie an app push client id (cid) to a user account.
 * bindUser checks the username and BCrypt password, then stores the cid on that user. quickLogin
 * later finds the user by that cid and issues an app JWT without a password. unBind lets the
 * logged-in user clear their own cid. Because bindUser clears the cid from any other user first, a
 * cid resolves to at most one account when quickLogin runs getOne.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.mapper.SysRoleMapper;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.AppUtils;
import com.obderix.scs.utils.JwtUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;
import com.obderix.scs.utils.SecurityUtils;
import com.obderix.scs.utils.TokenManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * APP
 * </p>
 */
@RestController
@RequestMapping(value = "app", name = "APP")
public class AppController {
    @Autowired
    private SysUserService userService;
    @Autowired
    private SysRoleMapper roleMapper;

    /**
     * APP获取cid登录
     *
     * @return R
     */
    @GetMapping(value = "quickLogin", name = "一键登录")
    public R quickLogin(String cid) throws Exception {
        SysUser user;
        try {
            // getOne is given a cid equality filter; a cid that no user holds yields null and is
            // reported as APP_CID_NOT_BIND_ERROR.
            user = (SysUser) userService.getOne(Wrappers.<SysUser>query().eq("cid", cid));
            if (user == null || user.getId() == null) {
                throw new CustomException(CustomExceptionType.APP_CID_NOT_BIND_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The token is built from the username alone, then stored through
        // TokenManager.saveTokenAPP after the response map is filled, so the stored and returned
        // tokens are the same string.
        String jwt = JwtUtils.createAppJWT(user.getUsername());
        user.setRoleList(roleMapper.getRoleByUserId(user.getId()));
        Map<String, Object> map = new HashMap<>();
        map.put("token", jwt);
        map.put("user", user.getUsername());
        map.put("enterpriseId", user.getEnterpriseId());
        map.put("roleList", user.getRoleList());
        map.put("userId", user.getId());
        map.put("level", user.getLevel());
        map.put("imgUrl", user.getImgUrl());
        map.put("realName", user.getRealName());
        TokenManager.saveTokenAPP(user.getUsername(), jwt);
        return R.ok().data(map);
    }

    /**
     * cid绑定用户账号
     *
     * @param username 用户名
     * @param password 密码
     * @param cid      uniPush唯一标识
     * @return R
     */
    @GetMapping(value = "bindUser", name = "cid绑定用户账号")
    public R bindUser(String username, String password, String cid) {
        Map<String, Object> map = new HashMap<>();
        // Stored passwords are BCrypt hashes, so matches() re-hashes the given password with the
        // salt in the stored value rather than comparing strings.
        PasswordEncoder pe = new BCryptPasswordEncoder();
        SysUser user = userService.loadUserByUsername(username);
        try {
            RequestParamUtils.hasEmptyField(cid);
            if (user == null || !pe.matches(password, user.getPassword())) {
                throw new CustomException(CustomExceptionType.USERPWD_ERROR);
            } else {
                // Example: cid is held by users 3 and 7 and user 7 binds it; the list [3, 7] drops
                // 7, and user 3's cid is set to null.
                List<SysUser> repeatList = userService.list(Wrappers.<SysUser>query().eq("cid", cid));
                // 移除重复数据记录中自己的数据
                repeatList.removeIf(sysUser -> sysUser.getId().equals(user.getId()));
                // 其余重复用户的cid置空
                if (repeatList.size() > 0) {
                    List<Long> repeatIds = repeatList.stream().map(SysUser::getId).collect(Collectors.toList());
                    userService.update(Wrappers.<SysUser>update().set("cid", null).in("id", repeatIds));
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Reached only after the credential check passed, so user is non-null here; on success the
        // returned map is empty.
        user.setCid(cid);
        return userService.updateById(user) ? R.ok().data(map) : R.no().message("绑定失败!");
    }

    /**
     * APP cid解绑用户账号
     *
     * @param username 用户名
     * @return R
     */
    @GetMapping(value = "unBind", name = "APPcid解绑用户账号")
    public R unBind(String username) {
        // 只能解绑当前登录的账号
        SysUser user = SecurityUtils.getCurrentUsername().equals(username) ? userService.loadUserByUsername(username) : null;
        if (user != null) {
            // Unbinding writes an empty string, whereas bindUser clears other users' cids with
            // null.
            user.setCid("");
        }
        return user != null && userService.updateById(user) ? R.ok().message("解绑成功！") : R.no().message("解绑失败!");
    }

    /**
     * 推送测试
     *
     * @param cid uniPush唯一标识
     * @return R
     */
    @GetMapping(value = "pushTest", name = "推送测试")
    public R pushTest(String cid) {
        return AppUtils.uniPush(cid);
    }
}
