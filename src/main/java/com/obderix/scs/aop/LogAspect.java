/*
 * Records an audit entry after each successful call to a method carrying the Log annotation. The
 * advice builds a SysLog from the annotation's module, method and level, the invoked method's
 * name, the current user, the client IP and the returned R code. It adds enterprise and project
 * ids parsed from request headers, then persists the entry through SysLogService. The injected
 * request supplies both the headers and the address used to resolve the client IP.
 */
package com.obderix.scs.aop;

import com.obderix.scs.annotation.Log;
import com.obderix.scs.domain.SysLog;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.service.SysLogService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.SecurityUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Aspect
public class LogAspect {

    @Autowired
    private SysLogService logService;

    @Autowired
    private SysUserService userService;

    @Autowired
    private HttpServletRequest request;

    /**
     * Runs only when the annotated method returns normally, so a thrown exception produces no
     * entry. Binding the result as R limits matching to methods whose return value is an R.
     */
    @AfterReturning(value = "@annotation(log)", returning = "r")
    public void logMethodCall(JoinPoint joinPoint, Log log, R r) throws UnknownHostException {
        String methodName = getMethodName(joinPoint);
        String ip = getPublicIpAddress(request);

        SysLog sysLog = new SysLog();
        sysLog.setModule(log.module());
        sysLog.setMethod(log.method());
        sysLog.setLevel(log.level());
        sysLog.setTime(new Date());
        sysLog.setMethodName(methodName);

        SysUser currentUser = SecurityUtils.getCurrentUser();
        // With no authenticated user, the user id, real name and username stay unset and the entry
        // is still saved.
        if (currentUser != null) {
            sysLog.setUserId(currentUser.getId());
            sysLog.setRealName(currentUser.getRealName());
            sysLog.setUsername(currentUser.getUsername());
        }
        sysLog.setIp(ip);
        // The state is 1 only for code 200, compared with Integer equals; a code such as 500 gives
        // state 0.
        if (r.getCode().equals(200)) {
            sysLog.setState(1);
        } else {
            sysLog.setState(0);
        }
        sysLog.setCode(r.getCode());

        String enterpriseIdHeader = request.getHeader("enterpriseId");
        // A missing or non-numeric header, such as "abc", yields null, so the enterprise id is
        // left unset instead of failing the log.
        Long enterpriseId = parseHeaderId(enterpriseIdHeader);
        if (enterpriseId != null) {
            sysLog.setEnterpriseId(enterpriseId);
        }

        // The project id is recorded only for project-level entries; other levels ignore the
        // projectId header.
        if (log.level() == Log.PROJECT_LEVEL) {
            String projectIdHeader = request.getHeader("projectId");
            Long projectId = parseHeaderId(projectIdHeader);
            if (projectId != null) {
                sysLog.setProjectId(projectId);
            }
        }
        logService.save(sysLog);
    }

    private String getMethodName(JoinPoint joinPoint) {
        Signature signature = joinPoint.getSignature();
        if (signature instanceof MethodSignature) {
            MethodSignature methodSignature = (MethodSignature) signature;
            Class<?> clazz = methodSignature.getMethod().getDeclaringClass();
            // Produces a declaring-class-qualified name without parameter types, such as
            // com.example.Foo.bar(), so overloads share one name.
            return clazz.getName() + "." + methodSignature.getMethod().getName() + "()";
        }
        return "Unknown method";
    }

    private Long parseHeaderId(String value) {
        if (value == null) {
            return null;
        }
        try {
            // "42" parses to 42, while input with spaces or letters, such as " 42", throws and is
            // turned into null.
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Tries X-Forwarded-For, then Proxy-Client-IP, then WL-Proxy-Client-IP, moving on whenever a
     * value is null, empty or "unknown" in any case; the socket's remote address is the last
     * resort.
     */
    private String getPublicIpAddress(HttpServletRequest request) throws UnknownHostException {

        String ipAddress = request.getHeader("X-Forwarded-For");
        if (ipAddress == null || ipAddress.isEmpty() || "unknown".equalsIgnoreCase(ipAddress)) {
            ipAddress = request.getHeader("Proxy-Client-IP");
        }
        if (ipAddress == null || ipAddress.isEmpty() || "unknown".equalsIgnoreCase(ipAddress)) {
            ipAddress = request.getHeader("WL-Proxy-Client-IP");
        }
        if (ipAddress == null || ipAddress.isEmpty() || "unknown".equalsIgnoreCase(ipAddress)) {
            ipAddress = request.getRemoteAddr();
        }
        // 如果是本地回环地址，则使用服务器的实际IP地址
        if ("127.0.0.1".equals(ipAddress)) {
            // If the local host name cannot be resolved, UnknownHostException propagates out of
            // the advice and no entry is saved.
            ipAddress = InetAddress.getLocalHost().getHostAddress();
        }
        return ipAddress;
    }
}
