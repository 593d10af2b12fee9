/*
 * Binds every key under the "project" prefix of the Spring Boot configuration into one shared
 * bean: upload and proxy paths, an alert email, the real-name verification URL and accounts, the
 * video platform's host, ports and logins, simulation switches, SMS and app keys, the PC client
 * link and the initial password for new users.
 */
package com.obderix.scs.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "project")
public class ProjectConfig {

    /**
     * 消息总线有效标志
     */
    private Boolean deviceFlag;
    /**
     * 图片上传路径
     */
    private String filePath;
    /**
     * 代理路径
     */
    private String proxyPath;
    /** 违规告警短信通知邮箱 */
    private String email;
    /**
     * 实名认证URL
     */
    private String validateUrl;

    /**
     * 实名认证用到的明度云用户名，需要在明度平台添加
     */
    private String mingDuUsername;
    /**
     * 实名认证用到的明度云密码
     */
    private String mingDuPassword;

    /**
     * 明度云IP地址
     */
    private String mingDuIp;
    /**
     * 明度云http端口
     */
    private String mingDuHttpPort;
    /**
     * 明度云https端口
     */
    private String mingDuHttpsPort;

    /**
     * 明度云ws端口
     */
    private String mingDuWsPort;

    /**
     * 明度云wss端口
     */
    private String mingDuWssPort;

    /**
     * WcAppid
     */
    private String wcAppid;

    /**
     * WcSecret
     */
    private String wcSecret;

    /**
     * 实名认证用到的操作明度云用户名，需要在明度平台添加
     */
    private String mingDuBusinessUsername;
    /**
     * 实名认证用到的操作明度云密码
     */
    private String mingDuBusinessPassword;

    /**
     * 实名认证用到的操作明度云密码（JSENC加密）
     */
    private String mingDuBusinessPasswordJSENC;

    /**
     * 明度云流媒体访问账号
     */
    private String mingDuVideoUsername;
    /**
     * 明度云流媒体访问密码
     */
    private String mingDuVideoPassword;
    /**
     * 模拟标志
     */
    private Boolean simulateFlag;
    /**
     * 模拟项目ID
     */
    private Long simulateId;

    /** 腾讯云AppId */
    private String appAppId;
    /** 腾讯云AppKey */
    private String appAppKey;
    /** 腾讯云appSecret */
    private String appAppSecret;
    /** 腾讯云appMasterSecret */
    private String appMasterSecret;
    /** 腾讯云短信标志 */
    private Boolean smsFlag;
    /** PC端地址，工单短信里的PC端链接以此开头 */
    private String clientUrl;
    /** 新增用户的初始密码 */
    private String initialPassword;
}
