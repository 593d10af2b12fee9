/*
 * Method annotation carrying a module, a method and a level, kept at runtime so it can be read by
 * reflection.
 */
package com.obderix.scs.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The level constants are implicitly static final, as fields of an annotation type; level defaults
 * to PROJECT_LEVEL, 2, as against ENTERPRISE_LEVEL, 1.
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Log {
    /**
     * 模块
     * @return
     */
    String module() default "";

    /**
     * 方法
     * @return
     */
    String method() default "";

    /**
     * 级别
     * @return
     */
    int level() default PROJECT_LEVEL;

    /**
     * 企业级别
     */
    public static int ENTERPRISE_LEVEL = 1;

    /**
     * 项目级别
     */
    public static int PROJECT_LEVEL = 2;

}
