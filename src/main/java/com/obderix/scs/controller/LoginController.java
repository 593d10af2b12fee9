/*
 * Spring REST controller under "login" that issues JWTs. The PC and APP routes check a username
 * and password through the AuthenticationManager. The lpc route sends a key to the endpoint set by
 * lpc.url and loads the local user named in the reply. All three login routes reject users whose
 * state is 0 or whose role list is empty, create a token from the username, record it in
 * TokenManager and return the same map of user fields. appTokenRefresh issues a new APP token only
 * when the old one passes TokenManager's and JwtUtils' checks.
 */
package com.obderix.scs.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.domain.dto.LpcUserDto;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SysRoleService;
import com.obderix.scs.service.impl.UserDetailsServiceImpl;
import com.obderix.scs.utils.JwtUtils;
import com.obderix.scs.utils.OkHttpUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.TokenManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "login", name = "登录层")
public class LoginController {
    private final AuthenticationManager authenticationManager;
    private final SysRoleService roleService;
    private final JwtUtils jwtTokenUtil;
    private final UserDetailsServiceImpl myUserDetailsService;

    /**
     * Endpoint queried by lpcLogin, injected from the lpc.url property.
     */
    @Value("${lpc.url}")
    private String lpcUrl;

    public LoginController(AuthenticationManager authenticationManager, SysRoleService roleService, JwtUtils jwtTokenUtil, UserDetailsServiceImpl myUserDetailsService){
        this.authenticationManager = authenticationManager;
        this.roleService = roleService;
        this.jwtTokenUtil = jwtTokenUtil;
        this.myUserDetailsService = myUserDetailsService;
    }

    /**
     * @Description //用户登录接口
     * @param [username, password]
     * @return com.obderix.scs.utils.R
     **/
    @PostMapping(value = "/pc", name = "PC平台登录接口")
    public R userLogin(String username, String password) throws Exception {
        // Spring Security's AuthenticationManager normally reports bad credentials by throwing an
        // AuthenticationException here, so the null check below only covers an implementation that
        // returns null.
        Authentication authenticate = authenticationManager.authenticate(new UsernamePasswordAuthenticationToken(username, password));
        if (Objects.isNull(authenticate)) {
            throw new UsernameNotFoundException("账号或密码错误！");
        }
        // The cast requires the authentication provider's principal to be a SysUser; any other
        // UserDetails type fails with ClassCastException.
        SysUser user = (SysUser) authenticate.getPrincipal();
        // Both checks run before any token is created, so nothing is stored in TokenManager for a
        // user with state 0 or with no roles.
        if (user.getState() == 0) throw new CustomException(CustomExceptionType.USER_STATE_ERROR);
        if(user.getRoleList().size() == 0) throw new CustomException(CustomExceptionType.ROLE_STATE_ERROR);
        // The PC token holds only the username, and it is recorded through saveToken, unlike the
        // APP and lpc routes, which use createAppJWT and saveTokenAPP.
        String jwt = JwtUtils.createJWT(user.getUsername());
        // The same nine keys are built in all three login methods, so a client can read every
        // login response the same way; a change to one map should be matched in the others.
        Map<String, Object> map = new HashMap<>();
        map.put("token", jwt);
        map.put("user", user.getUsername());
        map.put("enterpriseId", user.getEnterpriseId());
        map.put("roleList", user.getRoleList());
        map.put("userId", user.getId());
        map.put("level", user.getLevel());
        map.put("imgUrl", user.getImgUrl());
        map.put("enterPath", user.getEnterPath());
        map.put("realName", user.getRealName());
        // 把token存入储存起来
        TokenManager.saveToken(username, jwt);
        return R.ok().data(map);
    }

    /**
     * @Description //APP平台登录
     * @param [username, password]
     * @return com.obderix.scs.utils.R
     **/
    @PostMapping(value = "/app", name = "APP平台登录接口")
    public R appLogin(String username, String password) throws Exception{
        Authentication authenticate = authenticationManager.authenticate(new UsernamePasswordAuthenticationToken(username, password));
        if (Objects.isNull(authenticate)) {
            throw new UsernameNotFoundException("账号或密码错误！");
        }
        SysUser user = (SysUser) authenticate.getPrincipal();
        if (user.getState() == 0) throw new CustomException(CustomExceptionType.USER_STATE_ERROR);
        if(user.getRoleList().size() == 0) throw new CustomException(CustomExceptionType.ROLE_STATE_ERROR);
        // Apart from using createAppJWT here and saveTokenAPP below, this route matches userLogin
        // step for step.
        String jwt = JwtUtils.createAppJWT(user.getUsername());
        Map<String, Object> map = new HashMap<>();
        map.put("token", jwt);
        map.put("user", user.getUsername());
        map.put("enterpriseId", user.getEnterpriseId());
        map.put("roleList", user.getRoleList());
        map.put("userId", user.getId());
        map.put("level", user.getLevel());
        map.put("imgUrl", user.getImgUrl());
        map.put("enterPath", user.getEnterPath());
        map.put("realName", user.getRealName());
        // 把token存入储存起来
        TokenManager.saveTokenAPP(username, jwt);
        return R.ok().data(map);
    }

    /**
     * @Description //TOKEN 刷新接口
     * @param [token]
     * @return com.obderix.scs.utils.R
     **/
    @GetMapping(value = "/appTokenRefresh", name = "APP平台token刷新")
    public R appTokenRefresh(String token) throws Exception{
        // A null username ends the refresh with R.no() without loading any user.
        String username = JwtUtils.getUsernameFromToken(token);
        if (username != null) {
            // By the UserDetailsService contract, an unknown username raises
            // UsernameNotFoundException here instead of returning R.no().
            UserDetails userDetails = this.myUserDetailsService.loadUserByUsername(username);
            // 判断Token是否存在
            if (TokenManager.isValidToken(username, token)) {
                if (this.jwtTokenUtil.validateToken(token, userDetails)) {
                    String appToken = JwtUtils.createAppJWT(username);
                    // The refresh response carries only the new token string, not the user map the
                    // login routes return.
                    TokenManager.saveTokenAPP(username, appToken);
                    return R.ok().data(appToken);
                }
            }
        }
        // Reached when any check fails, so the client cannot tell which one failed.
        return R.no();
    }

    /**
     * @Description //lpc登录接口
     * @param [lpcKey]
     * @return com.obderix.scs.utils.R
     **/
    @PostMapping(value = "/lpc", name = "lpc平台登录接口")
    public R lpcLogin(String lpcKey) throws Exception {
        // The key is passed to OkHttpUtils.get as the single parameter "key".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("key", lpcKey);
        String result = OkHttpUtils.get(lpcUrl, jsonObject);
        // The reply must be JSON with a "data" object; a reply without one raises DATA_ERROR on
        // the next lines.
        JSONObject data = JSONObject.parseObject(result);
        JSONObject userObject = data.getJSONObject("data");
        if(userObject == null) throw new CustomException(CustomExceptionType.DATA_ERROR);
        LpcUserDto LpcUser = JSON.parseObject(userObject.toString(), LpcUserDto.class);
        // No password is checked on this route; the account is chosen solely by the username in
        // the lpc reply, and an unknown name raises UsernameNotFoundException.
        SysUser user = (SysUser) myUserDetailsService.loadUserByUsername(LpcUser.getUsername());
        if (user.getState() == 0) throw new CustomException(CustomExceptionType.USER_STATE_ERROR);
        if(user.getRoleList().size() == 0) throw new CustomException(CustomExceptionType.ROLE_STATE_ERROR);
        // lpc logins receive an APP-type token, so the token can later be renewed through
        // appTokenRefresh.
        String jwt = JwtUtils.createAppJWT(user.getUsername());
        Map<String, Object> map = new HashMap<>();
        map.put("token", jwt);
        map.put("user", user.getUsername());
        map.put("enterpriseId", user.getEnterpriseId());
        map.put("roleList", user.getRoleList());
        map.put("userId", user.getId());
        map.put("level", user.getLevel());
        map.put("imgUrl", user.getImgUrl());
        map.put("enterPath", user.getEnterPath());
        map.put("realName", user.getRealName());
        // 把token存入储存起来
        TokenManager.saveTokenAPP(user.getUsername(), jwt);
        return R.ok().data(map);
    }

}
