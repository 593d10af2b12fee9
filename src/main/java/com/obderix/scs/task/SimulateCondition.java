/*
 * Spring condition that lets the annotated bean or configuration register only when the property
 * project.simulateFlag resolves to true; a missing property counts as false.
 */
package com.obderix.scs.task;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

/**
 * 条件类
 */
public class SimulateCondition implements Condition {

    @Override
    public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
        //根据配置文件中的内容进行处理
        return  (boolean) context.getEnvironment().getProperty("project.simulateFlag",Boolean.class,false);
    }
}
