/*
 * Exposes a ServerEndpointExporter so @ServerEndpoint classes are registered with the embedded
 * container's WebSocket runtime; without this bean they are never deployed.
 */
package com.obderix.scs.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.socket.server.standard.ServerEndpointExporter;

/**
 * Websocket 配置类
 */
@Configuration
public class WebSocketConfig {

    /**
     * 此为端点检测器
     * 带有@ServerEndPoint 的组件类似于 @Controller 控制器
     */
    @Bean
    public ServerEndpointExporter serverEndpointExporter() {

        return new ServerEndpointExporter();
    }
}
