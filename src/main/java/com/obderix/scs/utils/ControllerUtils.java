/*
 * Lists the application's HTTP endpoints as SysApi rows, read from Spring MVC's registered request
 * mappings. Only handlers whose bean class carries Controller or RestController and whose class
 * name contains "com.obderix.scs" are kept. Each path pattern of a mapping becomes one row, except
 * "/error", and the row holds the class-level mapping name, a method name taken from the mapping
 * name, and one HTTP method.
 */
package com.obderix.scs.utils;

import com.obderix.scs.domain.SysApi;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

@Component
public class ControllerUtils {

    @Autowired
    private RequestMappingHandlerMapping requestMappingHandlerMapping;

    /**
     * Builds a new list on each call from the current handler map; the order of rows follows the
     * map's iteration order.
     */
    public List<SysApi> getAllEndpointsWithComments() {
        List<SysApi> endpoints = new ArrayList<>();
        // 获取所有映射到处理器的请求映射信息
        Map<RequestMappingInfo, HandlerMethod> handlerMethods = requestMappingHandlerMapping.getHandlerMethods();
        for (Map.Entry<RequestMappingInfo, HandlerMethod> entry : handlerMethods.entrySet()) {
            RequestMappingInfo mappingInfo = entry.getKey();
            HandlerMethod handlerMethod = entry.getValue();
            // 获取类级别的注释信息
            Class<?> controllerClass = handlerMethod.getBeanType();
            // A substring test, so any class whose full name contains the package text matches,
            // including subpackages.
            if (isController(controllerClass) && controllerClass.getName().contains("com.obderix.scs")) {
                String controllerName = getControllerComment(controllerClass);
                // Computed once per mapping and shared by all of its paths.
                String methodName = getMethodName(mappingInfo,controllerName);

                // 遍历所有的模式（路径）
                for (String path : mappingInfo.getPatternsCondition().getPatterns()) {
                    // 获取 HTTP 方法类型
                    if ("/error".equals(path)) {continue;}
                    // A mapping with no declared methods is recorded as GET. With several methods
                    // only the one the set's iterator yields first is kept, so
                    // @RequestMapping(method = {GET, POST}) gives a single row.
                    String methodType = mappingInfo.getMethodsCondition().getMethods().isEmpty()
                            ? RequestMethod.GET.name() : mappingInfo.getMethodsCondition().getMethods().iterator().next().name();
                    SysApi sysApi = new SysApi();
                    sysApi.setControllerName(controllerName);
                    sysApi.setMethodName(methodName);
                    sysApi.setMethodType(methodType);
                    sysApi.setUrl(path);
                    endpoints.add(sysApi);
                }
            }
        }
        return endpoints;
    }

    private boolean isController(Class<?> clazz) {
        // findAnnotation also finds the annotations when they are used as meta-annotations.
        return AnnotationUtils.findAnnotation(clazz, Controller.class) != null || AnnotationUtils.findAnnotation(clazz, RestController.class) != null;
    }

    private String getControllerComment(Class<?> controllerClass) {
        // 获取类级别的注释信息
        String comment = null;
        RequestMapping controllerRequestMapping = controllerClass.getAnnotation(RequestMapping.class);
        if (controllerRequestMapping != null && controllerRequestMapping.name().length() > 0) {
            comment = controllerRequestMapping.name();
        }
        return comment;
    }

    private String getMethodComment(Method method) {
        if (method.getAnnotation(RequestMapping.class) != null) {
            return method.getAnnotation(RequestMapping.class).name();
        }
        return null;
    }

    /**
     * 获取方法名
     * @param mappingInfo 接口信息
     * @param controllerName 控制器名称
     * @return 方法名，与控制器名称相同时返回 null
     */
    private String getMethodName(RequestMappingInfo mappingInfo,String controllerName) {
        // Spring joins class-level and method-level mapping names with '#', so "Devices#list"
        // becomes "list". A name without '#' that equals the controller name came from the class
        // alone, and becomes null.
        String methodName = mappingInfo.getName();
        if(methodName == null){return methodName;}

        if (methodName.contains("#")) {
            methodName = methodName.split("#")[1];
        }else {
            if (methodName.equals(controllerName)) {
                methodName = null;
            }
        }
        return methodName;
    }

}
