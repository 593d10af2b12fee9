/*
 * Defines a second JMS listener container factory, jmsTopicListenerContainerFactory, whose
 * containers subscribe to topics rather than queues; a listener receives publish-subscribe
 * messages only if it names this factory in its containerFactory attribute.
 */
package com.obderix.scs.config;

import javax.jms.ConnectionFactory;

import org.springframework.boot.autoconfigure.jms.DefaultJmsListenerContainerFactoryConfigurer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jms.config.DefaultJmsListenerContainerFactory;

/**
 * ActiveMQ主题（发布订阅）监听容器工厂，执法记录仪消息监听使用
 */
@Configuration
public class JmsConfig {

    @Bean
    public DefaultJmsListenerContainerFactory jmsTopicListenerContainerFactory(DefaultJmsListenerContainerFactoryConfigurer configurer, ConnectionFactory connectionFactory) {
        DefaultJmsListenerContainerFactory factory = new DefaultJmsListenerContainerFactory();
        // Applies Spring Boot's JMS properties first, so this factory shares the default factory's
        // settings.
        configurer.configure(factory, connectionFactory);
        // Set after configure(), which writes the pub-sub flag from Boot's property and would
        // otherwise override it.
        factory.setPubSubDomain(true);
        return factory;
    }
}
