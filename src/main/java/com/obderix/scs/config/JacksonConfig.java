/*
 * Makes Spring Boot's Jackson ObjectMapper read and write dates in the JVM's default time zone
 * instead of Jackson's UTC default.
 */
package com.obderix.scs.config;

import java.util.TimeZone;

import org.springframework.boot.autoconfigure.jackson.Jackson2ObjectMapperBuilderCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * @ClassName JacksonConfig
 * @Description: JSON日期按程序所在时区读写，与数据库存取一致
 */
@Configuration
public class JacksonConfig {
    @Bean
    public Jackson2ObjectMapperBuilderCustomizer jacksonTimeZone() {
        // The default zone is read once, when the mapper is built, so later changes to the JVM
        // default do not reach it.
        return builder -> builder.timeZone(TimeZone.getDefault());
    }
}
