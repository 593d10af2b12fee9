/*
 * Exposes GET endpoints under "wechat" that link a WeChat mini-program openid to a local user
 * account and let that openid log in. bindUser checks the username and password with BCrypt,
 * clears the openid from any other account holding it, and then stores it on this user. quickLogin
 * later finds the user by that openid, issues a JWT, loads the user's roles and records the token
 * through TokenManager. unBind clears the openid only for the currently logged-in account.
 * jscode2session passes a login code to the WeChat jscode2session service with the configured
 * appid and secret and returns the parsed JSON reply.
 */
package com.obderix.scs.controller;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.mapper.SysRoleMapper;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.JwtUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;
import com.obderix.scs.utils.SecurityUtils;
import com.obderix.scs.utils.TokenManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Wechat controller
 */
@RestController
@RequestMapping(value = "wechat", name = "微信层")
public class WechatController {
    /**
     * Supplies the mini-program appid and secret that getKey and jscode2session read.
     */
    @Autowired
    private ProjectConfig projectConfig;

    @Autowired
    private SysUserService userService;

    @Autowired
    private SysRoleMapper roleMapper;

    /**
     * Base address of the WeChat service that exchanges a jscode for a session; jscode2session
     * appends the query parameters.
     */
    private static String JSCODE_SESSION_URL = "https://api.weixin.qq.com/sns/jscode2session";


    /**
     * get wechat mini appid and secret
     */
    @GetMapping(value = "getKey", name = "获取微信小程序Appid和Secret")
    public R getKey() {
        // Only the appid goes into the reply; the secret is not included.
        Map<String, Object> map = new HashMap<>();
        map.put("appid", projectConfig.getWcAppid());

        return R.ok().data(map);
    }

    /**
     * 一键登录 -- 通过微信openId
     *
     * @param openId 微信openid
     */
    @GetMapping(value = "quickLogin", name = "一键登录")
    public R quickLogin(String openId) throws Exception {
        SysUser user;

        try {
            // Looks the user up by the wechat_open_id column; the check below rejects a missing
            // user, a user with no id, or an empty openId, and reports each as
            // WECHAT_OPENID_NOT_BIND_ERROR.
            user = userService.getOne(Wrappers.<SysUser>query().eq("wechat_open_id", openId));
            if (user == null || user.getId()==null || openId.isEmpty()) {
                throw new CustomException(CustomExceptionType.WECHAT_OPENID_NOT_BIND_ERROR);
            }
        } catch (CustomException e) {
            // Returns the error as the response, before any token is created or stored.
            return R.Err(e);
        }
        // 创建Token
        String jwt = JwtUtils.createJWT(user.getUsername());

        // 获取用户角色
        user.setRoleList(roleMapper.getRoleByUserId(user.getId()));

        // 登录成功
        Map<String, Object> map = new HashMap<>();

        // Besides the token, the map carries the profile fields and the roleList just loaded from
        // roleMapper.
        map.put("token", jwt);
        map.put("user", user.getUsername());
        map.put("enterpriseId", user.getEnterpriseId());
        map.put("roleList", user.getRoleList());
        map.put("userId", user.getId());
        map.put("level", user.getLevel());
        map.put("imgUrl", user.getImgUrl());
        map.put("realName", user.getRealName());

        // 存储微信token
        TokenManager.saveTokenWX(user.getUsername(), jwt);

        return R.ok().data(map);
    }

    /**
     * 微信openid绑定用户账号
     *
     * @param username 用户名
     * @param password 密码
     * @param openId   微信openid
     */
    @GetMapping(value = "bindUser", name = "微信openid绑定用户账号")
    public R bindUser(String username, String password, String openId) {
        Map<String, Object> map = new HashMap<>();
        // A new BCryptPasswordEncoder is built on each call; matches compares the raw password
        // with the stored hash.
        PasswordEncoder pe = new BCryptPasswordEncoder();
        SysUser user = userService.loadUserByUsername(username);

        try {
            RequestParamUtils.hasEmptyField(openId);
            // 用户名或密码有误
            if (user == null || !pe.matches(password, user.getPassword())) {
                throw new CustomException(CustomExceptionType.USERPWD_ERROR);
            }
            // 微信openid重复判断和处理
                List<SysUser> repeatList = userService.list(Wrappers.<SysUser>query().eq("wechat_open_id", openId));
                // Drops the current user from the matches, so rebinding an openid to the same
                // account clears nothing; for example, if users 5 and 9 hold it and user 9 binds,
                // only user 5 is cleared.
                repeatList.removeIf(sysUser -> sysUser.getId().equals(user.getId()));
            if (repeatList.size() > 0) {
                List<Long> repeatIds = repeatList.stream().map(SysUser::getId).collect(Collectors.toList());
                // Sets wechat_open_id to null for every other holder in one update, leaving the
                // openid on a single account.
                userService.update(Wrappers.<SysUser>update()
                            .set("wechat_open_id", null)
                            .in("id", repeatIds));
            }
        } catch (CustomException e) {
            return R.Err(e);
        }

        // 更新用户信息
        user.setWechatOpenId(openId);

        // updateById saves the openid; on success the returned map is empty.
        return userService.updateById(user) ?
                R.ok().data(map) :
                R.no().message("绑定失败!");
    }


    /**
     * 微信openid解绑用户账号
     *
     * @param username 用户名
     */
    @GetMapping(value = "unBind", name = "微信openid解绑用户账号")
    public R unBind(String username) {
        // 只能解绑当前登录的账号
        SysUser user = SecurityUtils.getCurrentUsername().equals(username) ? userService.loadUserByUsername(username) : null;
        // For a username other than the current login, user stays null, no update runs, and the
        // failure message is returned.
        if (user != null) {
            // Unbinding writes an empty string rather than null.
            user.setWechatOpenId("");
        }

            // Because of short-circuit evaluation, updateById is called only when user is
            // non-null.
            return user != null && userService.updateById(user) ?
                    R.ok().message("解绑成功！") :
                    R.no().message("解绑失败!");

    }

    /**
     * 根据jscode获取session
     *
     * @param code 鉴权码
     */
    @GetMapping(value = "jscode2session", name = "根据jscode获取session")
    public JSONObject jscode2session(String code) {
        OkHttpClient httpClient = new OkHttpClient();
        // Builds the query from the configured appid and secret, the caller's code, and the fixed
        // grant_type authorization_code.
        String url = JSCODE_SESSION_URL + "?appid=" + projectConfig.getWcAppid() + "&secret=" + projectConfig.getWcSecret() + "&js_code=" + code + "&grant_type=authorization_code";

        try {
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();

            Response response = httpClient.newCall(request).execute();
            // A missing body gives null text, and null or empty text returns null instead of being
            // parsed.
            String responseText = response.body() != null ? response.body().string() : null;

            return StringUtils.isEmpty(responseText) ? null : JSONObject.parseObject(responseText);
        } catch (IOException e) {
            // An I/O failure is printed and then falls through to return null, so callers get null
            // for network errors as well as for empty replies.
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 开通消息推送配置验证，一次性使用
     */
    @GetMapping(value = "validateMessageSetUp", name = "开通消息推送配置验证，一次性使用")
    public String validateMessageSetUp(String signature, String timestamp, String nonce, String echostr) {
        // Returns echostr unchanged; signature, timestamp and nonce are accepted but not used
        // here.
        return echostr;
    }

}
