/*
 * Starts the Spring Boot application, with MyBatis mappers registered from the mapper package and
 * with scheduling and async execution switched on by the class annotations.
 */
package com.obderix.scs;

import org.mybatis.spring.annotation.MapperScan;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;

@SpringBootApplication
@MapperScan({"com.obderix.scs.mapper"})
@EnableScheduling
@EnableAsync
@ComponentScan(excludeFilters = @ComponentScan.Filter(type = FilterType.REGEX, pattern = {"com\\.obderix\\.scs\\.task\\.[^.]+"}))
public class ScsApplication {
    private static final Logger log = LoggerFactory.getLogger(ScsApplication.class);

    public static void main(String[] args) {
        SpringApplication.run(ScsApplication.class, args);
        // Reached only after run returns a started context; a failed startup throws before this
        // line.
        log.info("启动成功");
    }

}
