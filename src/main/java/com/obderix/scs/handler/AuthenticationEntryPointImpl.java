/*
 * Turns an authentication failure into a JSON R body, choosing its code and message from the
 * exception's message text.
 */
package com.obderix.scs.handler;

import com.alibaba.fastjson.JSON;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.WebUtils;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.stereotype.Component;

/**
 * @ClassName AuthenticationEntryPointImpl
 * @Description: 未登录或非法访问
 */
@Component
public class AuthenticationEntryPointImpl implements AuthenticationEntryPoint {
    @Override
    public void commence(HttpServletRequest request, HttpServletResponse response, AuthenticationException authException) throws IOException, ServletException {
        String message = null;
        Integer code = null;
        // Matching uses the exact message string: 用户名或密码错误 maps to USERPWD_ERROR with code 402.
        // Every other text, including Spring's standard missing-authentication message, gets 401
        // and a prompt to log in again, so changing the thrown text moves it silently into the
        // default branch.
        switch (authException.getMessage()) {
            case "用户名或密码错误":
                message = CustomExceptionType.USERPWD_ERROR.getTypeDesc();
                code = CustomExceptionType.USERPWD_ERROR.getCode();
                break;
            case "Full authentication is required to access this resource":
            default:
                message = "认证失败请重新登录";
                code = HttpStatus.UNAUTHORIZED.value();
                break;
        }
        // The code lives only in the JSON body; the response's HTTP status is not set here.
        String json = JSON.toJSONString(R.no().code(code).message(message));
        WebUtils.renderString(response, json);
    }
}
