/*
 * Answers an authorization failure, such as the AccessDeniedException that UserRightsAccess
 * throws, by writing a JSON R body through WebUtils.renderString.
 */
package com.obderix.scs.handler;

import com.alibaba.fastjson.JSON;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.WebUtils;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.web.access.AccessDeniedHandler;
import org.springframework.stereotype.Component;

/**
 * @ClassName AccessDeniedHandlerImpl
 * @Description: 授权失败处理
 */
@Component
public class AccessDeniedHandlerImpl implements AccessDeniedHandler {
    @Override
    public void handle(HttpServletRequest request, HttpServletResponse response, AccessDeniedException accessDeniedException) throws IOException, ServletException {
        // 403 and the message 权限不足 (insufficient permissions) go into the body's code and message
        // fields; this method sets no HTTP status itself.
        String json = JSON.toJSONString(R.no().code(HttpStatus.FORBIDDEN.value()).message("权限不足"));
        WebUtils.renderString(response,json);
    }
}
