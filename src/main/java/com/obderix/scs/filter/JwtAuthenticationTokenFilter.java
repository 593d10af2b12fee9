/*
 * Runs once per request and reads the raw token header. When JwtUtils yields a username and
 * TokenManager accepts this token for that user, it loads the user and stores it, with its
 * authorities, as the authenticated principal in the security context. In every other case,
 * including a user that can no longer be loaded, the chain continues unauthenticated and later
 * security rules decide.
 */
package com.obderix.scs.filter;

import com.obderix.scs.service.impl.UserDetailsServiceImpl;
import com.obderix.scs.utils.JwtUtils;
import com.obderix.scs.utils.TokenManager;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * 请求token认证过滤器：token有效且为该用户当前token时放行
 */
@Component
public class JwtAuthenticationTokenFilter extends OncePerRequestFilter {

    private final UserDetailsServiceImpl userDetailsService;

    public JwtAuthenticationTokenFilter(UserDetailsServiceImpl userDetailsService) {
        this.userDetailsService = userDetailsService;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain) throws ServletException, IOException {
        // The token is read from a header literally named token, not from the Authorization
        // header.
        String token = request.getHeader("token");
        if (StringUtils.hasText(token)) {
            String username = JwtUtils.getUsernameFromToken(token);
            // A parsed username is not enough on its own; TokenManager must also accept this exact
            // token for that user.
            if (username != null && TokenManager.isValidToken(username, token)) {
                try {
                    UserDetails user = userDetailsService.loadUserByUsername(username);
                    // Credentials stay null because the token has already been checked. The
                    // authorities come from the loaded user.
                    SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(user, null, user.getAuthorities()));
                } catch (UsernameNotFoundException ignored) {
                    // 用户已删除或禁用，按未登录处理
                }
            }
        }
        // Runs on every path, so requests without a valid token still reach the rest of the chain.
        chain.doFilter(request, response);
    }
}
