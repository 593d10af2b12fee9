/*
 * Tunes the threads behind scheduled and async work: a twenty-thread scheduler for cron tasks and
 * a capped executor as the primary async bean.
 */
package com.obderix.scs.config;

import java.util.concurrent.Executors;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.core.task.SimpleAsyncTaskExecutor;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;

/**
 * 自定义spring-cron任务配置类
 */
@Configuration
public class ScheduledConfig implements SchedulingConfigurer{

    @Override
    public void configureTasks(ScheduledTaskRegistrar taskRegistrar) {
        // Twenty threads instead of one, so a slow cron task does not delay the rest.
        taskRegistrar.setScheduler(Executors.newScheduledThreadPool(20));
    }

    @Bean
    @Primary
    SimpleAsyncTaskExecutor simpleAsyncTaskExecutor() {
        SimpleAsyncTaskExecutor simpleAsyncTaskExecutor = new SimpleAsyncTaskExecutor();
        // An eighth concurrent task blocks until one of seven threads finishes.
        simpleAsyncTaskExecutor.setConcurrencyLimit(7);
        simpleAsyncTaskExecutor.setDaemon(true);
        return simpleAsyncTaskExecutor;

    }
}
