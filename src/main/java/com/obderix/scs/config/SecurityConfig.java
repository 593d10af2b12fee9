/*
 * Sets up Spring Security for a stateless API. jwtAuthenticationTokenFilter runs ahead of the
 * username/password filter on each request. The filter interceptor then checks access:
 * userRightsFilter supplies the attributes each URL requires, and userRightsAccess grants or
 * denies. With the STATELESS policy no HTTP session holds the security context, so each request
 * has to be authenticated again. An unauthenticated request goes to authenticationEntryPoint and a
 * refused one to accessDeniedHandler. The AuthenticationManager is published as a bean and checks
 * credentials through userDetailsService with BCrypt.
 */
package com.obderix.scs.config;

import com.obderix.scs.filter.JwtAuthenticationTokenFilter;
import com.obderix.scs.filter.UserRightsAccess;
import com.obderix.scs.filter.UserRightsFilter;
import com.obderix.scs.handler.AccessDeniedHandlerImpl;
import com.obderix.scs.handler.AuthenticationEntryPointImpl;
import com.obderix.scs.service.impl.UserDetailsServiceImpl;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.config.annotation.ObjectPostProcessor;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.access.intercept.FilterSecurityInterceptor;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.web.util.UrlPathHelper;

/**
 * 安全配置：token认证、按sys_api配置的接口权限
 */
@Configuration
@EnableWebSecurity
public class SecurityConfig extends WebSecurityConfigurerAdapter {

    /**
     * The six collaborators are constructor-injected and read only inside the two configure
     * methods while the chain is built.
     */
    private final UserDetailsServiceImpl userDetailsService;
    private final UserRightsFilter userRightsFilter;
    private final UserRightsAccess userRightsAccess;
    private final AuthenticationEntryPointImpl authenticationEntryPoint;
    private final AccessDeniedHandlerImpl accessDeniedHandler;
    private final JwtAuthenticationTokenFilter jwtAuthenticationTokenFilter;

    public SecurityConfig(UserDetailsServiceImpl userDetailsService, UserRightsFilter userRightsFilter, UserRightsAccess userRightsAccess,
                          AuthenticationEntryPointImpl authenticationEntryPoint, AccessDeniedHandlerImpl accessDeniedHandler,
                          JwtAuthenticationTokenFilter jwtAuthenticationTokenFilter) {
        this.userDetailsService = userDetailsService;
        this.userRightsFilter = userRightsFilter;
        this.userRightsAccess = userRightsAccess;
        this.authenticationEntryPoint = authenticationEntryPoint;
        this.accessDeniedHandler = accessDeniedHandler;
        this.jwtAuthenticationTokenFilter = jwtAuthenticationTokenFilter;
    }

    @Bean
    public PasswordEncoder passwordEncoder() {
        return new BCryptPasswordEncoder();
    }

    /**
     * Declared static, so Spring can create it without first building SecurityConfig and its
     * injected dependencies.
     */
    @Bean
    public static UrlPathHelper urlPathHelper() {
        return new UrlPathHelper();
    }

    @Bean
    @Override
    public AuthenticationManager authenticationManagerBean() throws Exception {
        return super.authenticationManagerBean();
    }

    @Override
    protected void configure(AuthenticationManagerBuilder auth) throws Exception {
        // Users are loaded through userDetailsService and passwords compared with BCrypt, so
        // stored passwords must be BCrypt hashes for a login to match.
        auth.userDetailsService(userDetailsService).passwordEncoder(passwordEncoder());
    }

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // CSRF is off and no session is created. The post-processor below replaces the
        // interceptor's metadata source and decision manager with userRightsFilter and
        // userRightsAccess, so those beans, not the authenticated() expression, decide what each
        // URL needs. jwtAuthenticationTokenFilter sits before
        // UsernamePasswordAuthenticationFilter, so whatever it puts in the security context is in
        // place before access is decided.
        http.csrf().disable()
                .cors().and()
                .sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS).and()
                .authorizeRequests()
                .anyRequest().authenticated()
                .withObjectPostProcessor(new ObjectPostProcessor<FilterSecurityInterceptor>() {
                    @Override
                    public <O extends FilterSecurityInterceptor> O postProcess(O object) {
                        // Supplies the config attributes required by the requested URL in place of
                        // the expression-based source.
                        object.setSecurityMetadataSource(userRightsFilter);
                        // As an AccessDecisionManager it denies by throwing AccessDeniedException;
                        // exceptionHandling sends that to accessDeniedHandler, or to
                        // authenticationEntryPoint if the user is anonymous.
                        object.setAccessDecisionManager(userRightsAccess);
                        return object;
                    }
                })
                .and()
                .exceptionHandling()
                .authenticationEntryPoint(authenticationEntryPoint)
                .accessDeniedHandler(accessDeniedHandler)
                .and()
                .addFilterBefore(jwtAuthenticationTokenFilter, UsernamePasswordAuthenticationFilter.class);
    }
}
