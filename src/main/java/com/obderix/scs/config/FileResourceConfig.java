package com.obderix.scs.config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import java.io.File;

/**
 * 本地上传文件访问：/file/** 映射到 project.filePath（上传接口返回 project.proxyPath + 相对路径）
 */
@Configuration
public class FileResourceConfig implements WebMvcConfigurer {

    @Autowired
    private ProjectConfig projectConfig;

    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        // Turns the configured path, even a relative one, into an absolute file: URI, because
        // resource locations take URL strings and not bare paths.
        String location = new File(projectConfig.getFilePath()).getAbsoluteFile().toURI().toString();
        // The trailing slash makes Spring resolve requests inside the directory; without it the
        // last segment is treated as a file and lookups resolve against its parent.
        registry.addResourceHandler("/file/**").addResourceLocations(location.endsWith("/") ? location : location + "/");
    }
}
