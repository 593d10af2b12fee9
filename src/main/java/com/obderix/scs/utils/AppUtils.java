/*
 * Sends a fixed test notification to one app client by posting JSON to a push-service URL taken
 * from configuration. Spring injects the URL into an instance field and init copies it into a
 * static field, so the static uniPush can use it only after this bean has been initialized.
 */
package com.obderix.scs.utils;

import com.alibaba.fastjson.JSONObject;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * APP消息推送工具类（uniPush云服务）
 */
@Component
public class AppUtils {

    /**
     * uniPush推送云服务地址
     */
    @Value("${push.url}")
    private String pushUrl;

    private static String PUSH_URL;

    @PostConstruct
    public void init() {
        PUSH_URL = this.pushUrl;
    }

    /**
     * 向单个APP客户端推送消息
     *
     * @param cid uniPush唯一标识
     * @return R
     */
    public static R uniPush(String cid) {
        // Only the client id varies between calls; the title, the content and the empty payload
        // object are fixed.
        JSONObject body = new JSONObject();
        body.put("push_clientid", cid);
        body.put("title", "推送测试");
        body.put("content", "这是一条推送测试消息");
        body.put("payload", new JSONObject());
        try {
            String result = OkHttpUtils.post(PUSH_URL, body.toJSONString());
            // A null reply from OkHttpUtils.post, which covers a network failure or an empty body,
            // gives the failure result. A reply that isn't valid JSON throws in parse and is
            // caught below, giving the same failure result.
            return result != null ? R.ok().data(JSONObject.parse(result)) : R.no().message("推送失败!");
        } catch (Exception e) {
            e.printStackTrace();
            return R.no().message("推送失败!");
        }
    }
}
