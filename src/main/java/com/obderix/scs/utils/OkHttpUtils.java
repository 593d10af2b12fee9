/*
 * Thin blocking HTTP helpers over one shared OkHttpClient. Every method builds a request and runs
 * it through execute, which returns the response body as a string, or null.
 */
package com.obderix.scs.utils;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP请求工具
 */
public class OkHttpUtils {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client is reused by all calls, with a 10 s connect timeout and a 30 s read timeout.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * 执行请求，失败时返回null
     */
    private static String execute(Request request) {
        try (Response response = CLIENT.newCall(request).execute()) {
            // The status code isn't checked, so an error response's body comes back just like a
            // success. Try-with-resources closes the response after the body is read.
            return response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            // Network failures and timeouts become null, the same value as an absent body, so
            // callers cannot tell the two apart.
            return null;
        }
    }

    public static String get(String url) {
        return execute(new Request.Builder().url(url).get().build());
    }

    /**
     * GET请求，参数拼接在URL上
     */
    public static String get(String url, JSONObject params) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, and that exception is
        // not caught here.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            // addQueryParameter URL-encodes each value, and a null value adds the key with no '='.
            // Non-string values are rendered with String.valueOf.
            params.forEach((k, v) -> builder.addQueryParameter(k, v == null ? null : String.valueOf(v)));
        }
        return execute(new Request.Builder().url(builder.build()).get().build());
    }

    /**
     * POST请求，JSON请求体
     */
    public static String post(String url, String json) {
        return execute(new Request.Builder().url(url).post(RequestBody.create(json, JSON_TYPE)).build());
    }

    /**
     * POST请求，表单请求体
     */
    public static String postFormData(String url, FormBody formBody) {
        return execute(new Request.Builder().url(url).post(formBody).build());
    }
}
