/*
 * Connects to an MQTT broker when the Spring bean starts, subscribes to the configured topic, and
 * publishes messages later. The connection settings and the live client are written into static
 * fields of MqttPushCallBack, which is also registered as the client callback. sendMessage reads
 * the client from there, so it depends on init having created one.
 */
package com.obderix.scs.utils;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import javax.annotation.PostConstruct;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * MQTT客户端（智能手表）
 */
@Component
public class MqttClientUtils {

    @Value("${mqtt.url}")
    private String url;

    @Value("${mqtt.clientId}")
    private String clientId;

    @Value("${mqtt.topic}")
    private String topic;

    @Value("${mqtt.username:}")
    private String username;

    @Value("${mqtt.password:}")
    private String password;

    private final MqttPushCallBack mqttPushCallBack;

    public MqttClientUtils(MqttPushCallBack mqttPushCallBack) {
        this.mqttPushCallBack = mqttPushCallBack;
    }

    /**
     * 启动时连接服务器并订阅上报主题
     */
    @PostConstruct
    public void init() {
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setConnectionTimeout(10);
        options.setKeepAliveInterval(20);
        // Credentials are set only when a username is configured; the empty default means an
        // anonymous connect.
        if (username != null && !username.isEmpty()) {
            options.setUserName(username);
            options.setPassword(password.toCharArray());
        }
        // The static fields are filled before connecting, so the callback already has them if the
        // connection drops during or right after connect.
        MqttPushCallBack.url = url;
        MqttPushCallBack.clientId = clientId;
        MqttPushCallBack.defaultTopic = topic;
        MqttPushCallBack.mqttConnectOptions = options;
        try {
            // A random UUID is appended so every start uses a distinct client id. An MQTT broker
            // drops the existing session when another client connects with the same id.
            MqttClient client = new MqttClient(url, clientId + UUID.randomUUID(), new MemoryPersistence());
            MqttPushCallBack.client = client;
            client.setCallback(mqttPushCallBack);
            client.connect(options);
            // Subscribes at QoS 0, and only once connect has succeeded.
            client.subscribe(topic, 0);
            System.out.println("MQTT连接成功！");
        } catch (MqttException e) {
            System.out.println("MQTT连接失败：" + e.getMessage());
            // Hands the failure to the callback on a new thread, so startup continues without
            // waiting for connectionLost to return.
            new Thread(() -> mqttPushCallBack.connectionLost(e)).start();
        }
    }

    /**
     * 发布消息
     *
     * @param topic   主题
     * @param content 内容
     * @param qos     服务质量
     */
    public void sendMessage(String topic, String content, int qos) throws MqttException {
        // The payload is the UTF-8 bytes of content.
        MqttMessage message = new MqttMessage(content.getBytes(StandardCharsets.UTF_8));
        message.setQos(qos);
        MqttPushCallBack.client.publish(topic, message);
    }
}
