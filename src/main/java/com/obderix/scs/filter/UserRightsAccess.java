/*
 * Grants or refuses a request by comparing the attributes UserRightsFilter returns with the
 * caller's authorities, returning to allow and throwing AccessDeniedException to deny. The markers
 * ROLE_NULL and ROLE_LOGIN are handled before any authority check.
 */
package com.obderix.scs.filter;

import java.util.Collection;

import org.springframework.security.access.AccessDecisionManager;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.authentication.InsufficientAuthenticationException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.stereotype.Component;

/**
 * 权限配置器
 */
@Component
public class UserRightsAccess implements AccessDecisionManager {
    /**
     * @Description 比对资源所需权限与用户拥有的权限
     * @param authentication authentication中含有用户的信息
     * @param object 请求相关信息
     * @param configAttributes 资源所需要的权限集合（来源于UserRightsFilter）
     */
    @Override
    public void decide(Authentication authentication, Object object, Collection<ConfigAttribute> configAttributes) throws AccessDeniedException, InsufficientAuthenticationException {
        // One matching attribute is enough; if the loop ends without returning, the request is
        // denied.
        for (ConfigAttribute configAttribute : configAttributes) {
            //将访问所需资源或用户拥有资源进行比对
            if("ROLE_NULL".equals(configAttribute.getAttribute())){
                // ROLE_NULL marks whitelisted URLs, so even an anonymous or missing authentication
                // passes.
                return;
            }
            if ("ROLE_LOGIN".equals(configAttribute.getAttribute())) {
                // Anonymous or null authentication stops the scan and falls through to the denial;
                // any other authentication passes immediately.
                if (authentication == null || authentication instanceof AnonymousAuthenticationToken) {
                    break;
                } else {
                    return;
                }
            }
            // 获取用户权限信息
            Collection<? extends GrantedAuthority> authorities = authentication.getAuthorities();
            // A ROLE_DEV holder passes every check that reaches here; otherwise the authority must
            // equal the attribute exactly, so ROLE_EN_ADMIN satisfies ROLE_EN_ADMIN.
            for (GrantedAuthority authority : authorities) {
                //开发者权限 直接放行，否则和具体的角色资源权限比对
                if ("ROLE_DEV".equals(authority.getAuthority()) || authority.getAuthority().equals(configAttribute.getAttribute())) {
                    return;
                }
            }
        }
        throw new AccessDeniedException("非法请求！");
    }
    /**
     * Both supports methods return true, accepting every attribute and secured class.
     */
    @Override
    public boolean supports(ConfigAttribute configAttribute) {
        return true;
    }
    @Override
    public boolean supports(Class<?> clazz) {
        return true;
    }
}
