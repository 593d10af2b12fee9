/*
 * Reads the current user from Spring Security's thread-bound context: a name with a placeholder
 * fallback, or the principal cast to `SysUser`.
 */
package com.obderix.scs.utils;

import com.obderix.scs.domain.SysUser;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class SecurityUtils {

    /**
     * 获取当前登录用户名
     *
     * @return 当前用户名
     */
    public static String getCurrentUsername() {
        // When there is no authentication or it has no name, the fixed placeholder name is
        // returned instead of null.
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        return authentication == null || authentication.getName() == null ? "测试环境用户" : authentication.getName();
    }

    public static SysUser getCurrentUser() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // Nothing is checked here: with no authentication this throws a NullPointerException, and
        // a principal that is not a `SysUser` throws a ClassCastException.
        return (SysUser) authentication.getPrincipal();
    }
}
