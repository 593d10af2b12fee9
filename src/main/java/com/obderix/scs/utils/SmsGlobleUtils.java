/*
 * Sends template text messages through the Tencent Cloud SMS API, either a single notice or an SOS
 * alarm to a list of numbers. Both public methods normalize numbers with formatPhone, then pass a
 * template id and an ordered parameter array to send. send returns null without calling out when
 * the project flag is off or there are no numbers. Otherwise it builds the request, creates a
 * fresh client from the configured endpoint and credentials, and waits for the SDK call, which
 * runs on another thread.
 */
package com.obderix.scs.utils;

import com.alibaba.fastjson.JSONArray;
import com.obderix.scs.config.ProjectConfig;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.common.profile.ClientProfile;
import com.tencentcloudapi.common.profile.HttpProfile;
import com.tencentcloudapi.sms.v20210111.SmsClient;
import com.tencentcloudapi.sms.v20210111.models.SendSmsRequest;
import com.tencentcloudapi.sms.v20210111.models.SendSmsResponse;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 腾讯云(国际)短信发送工具类
 */
@Component
public class SmsGlobleUtils {

    @Autowired
    private ProjectConfig projectConfig;

    /**
     * 短信接口地址，如 sms.tencentcloudapi.com 或 http://host:port
     */
    @Value("${sms.endpoint}")
    private String endpoint;
    /**
     * 地域
     */
    @Value("${sms.region:ap-guangzhou}")
    private String region;
    /**
     * 短信签名(国际短信可为空)
     */
    @Value("${sms.signName:}")
    private String signName;
    /**
     * 通用通知模板id，模板含一个变量{1}为通知内容
     */
    @Value("${sms.templateId:}")
    private String templateId;
    /**
     * 繁体SOS告警模板id，变量依次为{1}设备类型 {2}绑定人员 {3}告警时间 {4}人员电话
     */
    @Value("${sms.sosTemplateIdTC:}")
    private String sosTemplateIdTC;
    /**
     * 号码未带国家码时补充的国家码，如 +852
     */
    @Value("${sms.areaCode:}")
    private String areaCode;

    /**
     * 发送通知短信
     *
     * @param phone   手机号
     * @param content 通知内容
     */
    public SendSmsResponse sendSms(String phone, String content) throws ExecutionException, InterruptedException {
        // The notice template takes exactly one parameter, the content.
        return send(new String[]{formatPhone(phone)}, templateId, new String[]{content});
    }

    /**
     * 批量发送繁体SOS告警短信
     *
     * @param phoneList  手机号集合
     * @param deviceUser 设备绑定人员
     * @param alarmTime  告警时间
     * @param deviceType 设备类型 1:手表 2:执法记录仪
     * @param userPhone  绑定人员电话
     */
    public SendSmsResponse sendSmsBatchSosTC(JSONArray phoneList, String deviceUser, String alarmTime, Integer deviceType,
                                             String userPhone) throws ExecutionException, InterruptedException {
        // Each entry is read as a string and gets the country code prefix; an empty array yields
        // no numbers, so send returns null.
        String[] phones = new String[phoneList.size()];
        for (int i = 0; i < phoneList.size(); i++) {
            phones[i] = formatPhone(phoneList.getString(i));
        }
        // Only deviceType 1 gives the watch name; null or any other value gives the recorder name,
        // and equals on a boxed 1 avoids unboxing a null deviceType.
        String deviceName = Integer.valueOf(1).equals(deviceType) ? "定位手錶" : "執法記錄儀";
        // Parameter order must match the template's {1} to {4} placeholders; a null userPhone is
        // sent as a dash.
        return send(phones, sosTemplateIdTC, new String[]{deviceName, deviceUser, alarmTime, userPhone == null ? "-" : userPhone});
    }

    private SendSmsResponse send(String[] phones, String template, String[] params) throws ExecutionException, InterruptedException {
        // A null flag counts as off, so callers must handle a null response as well as a real one.
        if (!Boolean.TRUE.equals(projectConfig.getSmsFlag()) || phones.length == 0) {
            return null;
        }
        SendSmsRequest request = new SendSmsRequest();
        request.setSmsSdkAppId(projectConfig.getAppAppId());
        // The sign name is set only when configured, since the property defaults to empty.
        if (signName != null && !signName.isEmpty()) {
            request.setSignName(signName);
        }
        request.setTemplateId(template);
        request.setTemplateParamSet(params);
        request.setPhoneNumberSet(phones);
        // A new client is built on every send, so endpoint, region and credentials are read afresh
        // each time.
        SmsClient client = client();
        try {
            // The checked SDK exception is wrapped in a CompletionException so it can leave the
            // lambda; get() blocks the caller and rethrows it as an ExecutionException whose cause
            // is the SDK exception.
            return CompletableFuture.supplyAsync(() -> {
                try {
                    return client.SendSms(request);
                } catch (TencentCloudSDKException e) {
                    throw new CompletionException(e);
                }
            }).get();
        } catch (ExecutionException e) {
            // The failure is printed and the same exception is rethrown.
            System.out.println("短信发送失败：" + e.getCause().getMessage());
            throw e;
        }
    }

    private SmsClient client() {
        Credential credential = new Credential(projectConfig.getAppAppKey(), projectConfig.getAppAppSecret());
        HttpProfile httpProfile = new HttpProfile();
        String host = endpoint;
        if (host.startsWith("http://")) {
            httpProfile.setProtocol(HttpProfile.REQ_HTTP);
            host = host.substring("http://".length());
        } else if (host.startsWith("https://")) {
            httpProfile.setProtocol(HttpProfile.REQ_HTTPS);
            host = host.substring("https://".length());
        }
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        httpProfile.setEndpoint(host);
        ClientProfile clientProfile = new ClientProfile();
        clientProfile.setHttpProfile(httpProfile);
        return new SmsClient(credential, region, clientProfile);
    }

    /**
     * 号码补充国家码
     */
    private String formatPhone(String phone) {
        // Numbers already starting with + are kept as is; otherwise areaCode is prepended when
        // set, so areaCode +852 and " 91234567" give +85291234567. A null phone throws a
        // NullPointerException here.
        String p = phone.trim();
        if (p.startsWith("+") || areaCode == null || areaCode.isEmpty()) {
            return p;
        }
        return areaCode + p;
    }
}
