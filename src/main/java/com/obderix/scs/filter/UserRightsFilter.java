/*
 * Maps each request URL to the attribute list that UserRightsAccess checks, querying SysApiService
 * and SysRoleMenuRefService on every call. Checks run in a fixed order (whitelist, admin-only,
 * developer-only, then role lookup) and the first match wins, so a URL flagged in two categories
 * gets the earlier one.
 */
package com.obderix.scs.filter;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.SysApi;
import com.obderix.scs.domain.SysRole;
import com.obderix.scs.service.SysApiService;
import com.obderix.scs.service.SysRoleMenuRefService;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.access.SecurityConfig;
import org.springframework.security.web.FilterInvocation;
import org.springframework.security.web.access.intercept.FilterInvocationSecurityMetadataSource;
import org.springframework.stereotype.Component;
import org.springframework.util.AntPathMatcher;
import org.springframework.web.util.UrlPathHelper;

/**
 * 访问资源所需权限配置
 */
@Component
public class UserRightsFilter implements FilterInvocationSecurityMetadataSource {

    //URL匹配器
    AntPathMatcher antPathMatcher = new AntPathMatcher();

    @Autowired
    SysRoleMenuRefService roleMenuRefService;
    @Autowired
    SysApiService apiService;
    @Autowired
    UrlPathHelper urlPathHelper;

    /*
     * @Description 获取资源所需要的权限（filterInvocation.getRequestUrl()可获取到请求url）
     * filterInvocation中包含了请求所有的信息
     *
     * @param [object]
     */
    @Override
    public Collection<ConfigAttribute> getAttributes(Object object) throws IllegalArgumentException {
        // The query string is cut at the first '?', so /sysUser/list?page=2 is matched as
        // /sysUser/list.
        String requestUrl = ((FilterInvocation) object).getRequestUrl();
        // 将requestUrl的请求参数去掉
        requestUrl = requestUrl.split("\\?")[0];

        // 判断是否为白名单api
        List<SysApi> openApiList = apiService.list(Wrappers.<SysApi>query().eq("is_whitelist", 1));

        // 添加file白名单api
        SysApi fileApi = new SysApi();
        fileApi.setUrl("/file/**");
        openApiList.add(fileApi);
        // 添加websocket白名单api
        SysApi websocketApi = new SysApi();
        websocketApi.setUrl("/websocket/**");
        openApiList.add(websocketApi);
        for (SysApi openApi : openApiList) {
            if (antPathMatcher.match(openApi.getUrl(), requestUrl)) {
                return SecurityConfig.createList("ROLE_NULL");
            }
        }

        // 判断是否为仅管理员api
        List<SysApi> adminApiList = apiService.list(Wrappers.<SysApi>query().eq("is_admin", 1));
        for (SysApi api : adminApiList) {
            if (antPathMatcher.match(api.getUrl(), requestUrl)) {
                // Admin-only URLs need ROLE_EN_ADMIN, though UserRightsAccess still lets ROLE_DEV
                // holders through.
                return SecurityConfig.createList("ROLE_EN_ADMIN");
            }
        }

        // 判断是否为仅开发者api
        List<SysApi> devApiList = apiService.list(Wrappers.<SysApi>query().eq("is_dev", 1));
        for (SysApi api : devApiList) {
            if (antPathMatcher.match(api.getUrl(), requestUrl)) {
                // Developer-only URLs need ROLE_DEV itself.
                return SecurityConfig.createList("ROLE_DEV");
            }
        }

        //入参请求访问的相对路径（如：/sysUser/list）
        //根据相对路径查询所需角色
        List<SysRole> roleList = roleMenuRefService.getRolesByUrl(requestUrl);
        // A URL with no linked roles falls back to ROLE_LOGIN, which any authenticated user
        // satisfies; otherwise each role's rights value becomes one attribute and holding any one
        // of them is enough.
        if (roleList == null || roleList.size() == 0) {
            //默认需用户登录后才能访问
            return SecurityConfig.createList("ROLE_LOGIN");
        }
        //需要的角色对应的英文名
        String[] roleStrs = roleList.stream().map(r -> r.getRights()).toArray(String[]::new);
        //返回某请求所需权限资源
        return SecurityConfig.createList(roleStrs);
    }

    @Override
    public Collection<ConfigAttribute> getAllConfigAttributes() {
        // Returns null, so no attribute set is offered for validation at configuration time.
        return null;
    }

    @Override
    public boolean supports(Class<?> clazz) {
        return true;
    }
}
