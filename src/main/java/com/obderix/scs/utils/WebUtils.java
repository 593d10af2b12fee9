/*
 * Writes an already serialized string as a UTF-8 JSON response with status 200.
 */
package com.obderix.scs.utils;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

/**
 * Web响应工具
 */
public class WebUtils {

    /**
     * 将字符串以JSON形式写入响应
     */
    public static void renderString(HttpServletResponse response, String string) throws IOException {
        // Encoding is set before getWriter is called so the writer uses UTF-8.
        response.setStatus(200);
        response.setContentType("application/json");
        response.setCharacterEncoding("utf-8");
        response.getWriter().print(string);
    }
}
