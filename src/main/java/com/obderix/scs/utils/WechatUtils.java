/*
 * Calls the WeChat server API to get a URL link that opens a mini-program page with project and
 * record ids. At startup the Spring-managed instance stores itself in a static field, so the
 * static methods can read its injected config and base URL. Calls made before init throw a
 * NullPointerException. The access token and its expiry are kept in static fields shared by all
 * callers. The token is fetched again under the class lock when it is missing or expired.
 */
package com.obderix.scs.utils;

import com.alibaba.fastjson.JSONObject;
import com.obderix.scs.config.ProjectConfig;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 微信小程序接口工具类
 */
@Component
public class WechatUtils {

    @Autowired
    private ProjectConfig projectConfig;

    /**
     * 微信接口服务地址
     */
    @Value("${wechat.url:https://api.weixin.qq.com}")
    private String wechatUrl;

    public static WechatUtils wechatUtils;

    /**
     * 获取接口调用凭证
     */
    public static final String TOKEN_PATH = "/cgi-bin/token";

    /**
     * 获取小程序URL Link
     */
    public static final String URL_LINK_PATH = "/wxa/generate_urllink";

    /**
     * 缓存的接口调用凭证及其过期时间
     */
    private static String accessToken;
    private static long expireTime;

    @PostConstruct
    public void init() {
        wechatUtils = this;
    }

    /**
     * 获取小程序全局接口调用凭证（带缓存）
     *
     * @return access_token
     */
    public static synchronized String getAccessToken() throws Exception {
        // Because the method is synchronized, concurrent callers cannot fetch a new token at the
        // same time.
        if (accessToken != null && System.currentTimeMillis() < expireTime) {
            return accessToken;
        }
        JSONObject params = new JSONObject();
        params.put("grant_type", "client_credential");
        params.put("appid", wechatUtils.projectConfig.getWcAppid());
        params.put("secret", wechatUtils.projectConfig.getWcSecret());
        JSONObject result = JSONObject.parseObject(OkHttpUtils.get(wechatUtils.wechatUrl + TOKEN_PATH, params));
        // A reply without access_token returns null and leaves the cached token and expiry
        // unchanged.
        if (result == null || result.getString("access_token") == null) {
            return null;
        }
        // With expires_in 7200, the cached token counts as valid for 6900 seconds; 300 or less
        // makes it stale at once.
        accessToken = result.getString("access_token");
        // 提前5分钟过期
        expireTime = System.currentTimeMillis() + (result.getLongValue("expires_in") - 300) * 1000;
        return accessToken;
    }

    /**
     * 获取打开小程序指定页面的URL Link
     *
     * @param path      小程序页面路径
     * @param projectId 项目ID
     * @param id        业务数据ID
     * @return URL Link，获取失败返回空字符串
     */
    public static String getUrlLink(String path, Long projectId, Long id) {
        try {
            String token = getAccessToken();
            if (token == null) {
                return "";
            }
            JSONObject body = new JSONObject();
            body.put("path", path);
            // Ids are joined as text, so a null id is sent as the word null.
            body.put("query", "projectId=" + projectId + "&id=" + id);
            body.put("expire_type", 1);
            body.put("expire_interval", 30);
            JSONObject result = JSONObject.parseObject(OkHttpUtils.post(wechatUtils.wechatUrl + URL_LINK_PATH + "?access_token=" + token, body.toJSONString()));
            // A missing token, a missing url_link or any exception all yield an empty string,
            // never null.
            return result != null && result.getString("url_link") != null ? result.getString("url_link") : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
