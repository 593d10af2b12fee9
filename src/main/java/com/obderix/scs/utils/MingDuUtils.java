/*
 * Builds URLs for a remote device platform from configured host and ports, logs in to it for
 * access tokens, and uses those tokens to message devices, search device records and post JSON.
 * The class is a Spring bean, but callers use its static methods. `init` copies the bean into the
 * static field `mingDuUtils`, and that is how those methods reach the injected configuration. So
 * no static call that builds a URL can work before the bean has been initialised. `sendMsg` and
 * `getDevInfo` each call `token()` themselves, so every call logs in again before doing its own
 * request.
 */
package com.obderix.scs.utils;

import com.alibaba.fastjson.JSONObject;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.mingdu.DevInfo;
import com.obderix.scs.domain.mingdu.DevInfoPage;
import com.obderix.scs.domain.mingdu.ResponseToken;
import com.obderix.scs.domain.mingdu.VideoToken;

import java.util.List;

import javax.annotation.PostConstruct;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import okhttp3.FormBody;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @description 明度模块的http请求工具类
 */

@Component
@Data
@ToString
@EqualsAndHashCode
public class MingDuUtils {

    /**
     * 项目内置配置信息
     */
    @Autowired
    private ProjectConfig projectConfig;

    /**
     * 明度平台工具类静态化
     */
    public static MingDuUtils mingDuUtils;

    /**
     * Runs once after injection. Until it runs, `mingDuUtils` is null, and any static method that
     * builds a URL throws a NullPointerException.
     */
    @PostConstruct
    public void init() {
        mingDuUtils = this;
        mingDuUtils.projectConfig = this.projectConfig;
    }

    /**
     * 各协议的路由前缀
     */
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";
    public static final String WS = "ws://";
    public static final String WSS = "wss://";

    /**
     * 获取文件的路由
     */
    public static final String FILE_GET_PATH = "/tpService/tpApi?method=tp.file.query&v=1.0";

    /**
     * 获取token接口哦
     */
    public static final String TOKEN_POST_PATH = "/tpService/oauth/token";

    /**
     * 获取视频token
     */
    public static final String VIDEO_TOKEN_POST_PATH = "/tpService/media/token";

    /**
     * 获取视频播放路由
     */
    public static final String PLAY_PATH_POST_PATH = "/tpService/getPlayPath";

    /**
     * 给设备发送消息的路由
     */
    public static final String SEND_MSG_PATH_GET_PATH = "/tpService/sendMsg";

    /**
     * 获取设备信息的路由
     */
    public static final String DEV_INFO_GET_PATH = "/tpService/qryDevInfos";

    /**
     * 对讲的界面路由
     */
    public static final String VOICE_WS_PATH = "/api/v1/control/ws-talk";

    /**
     * 根据API接口路由得到完整的HttpPath路由
     *
     * @param path API路由
     * @return getHttpPath()
     */
    public static String getHttpPath(String path) {
        return HTTP + mingDuUtils.projectConfig.getMingDuIp() + ":" + mingDuUtils.projectConfig.getMingDuHttpPort() + path;
    }

    /**
     * 根据API接口路由得到完整的HttpsPath路由
     *
     * @param path API路由
     * @return getHttpsPath()
     */
    public static String getHttpsPath(String path) {
        return HTTPS + mingDuUtils.projectConfig.getMingDuIp() + ":" + mingDuUtils.projectConfig.getMingDuHttpsPort() + path;
    }

    /**
     * 根据API接口路由得到完整的WsPath路由
     *
     * @param path API路由
     * @return getWsPath()
     */
    public static String getWsPath(String path) {
        return WS + mingDuUtils.projectConfig.getMingDuIp() + ":" + mingDuUtils.projectConfig.getMingDuWsPort() + path;
    }

    /**
     * 根据API接口路由得到完整的WssPath路由
     *
     * @param path API路由
     * @return getWssPath()
     */
    public static String getWssPath(String path) {
        return WSS + mingDuUtils.projectConfig.getMingDuIp() + ":" + mingDuUtils.projectConfig.getMingDuWssPort() + path;
    }

    /**
     * 登录明度的数据接入平台获得token
     *
     * @return 返回token
     */
    public static String token() {
        // Sends a password-grant login with scope "server" as a form post over plain HTTP. The
        // password is sent exactly as the config getter returns it, with no hashing here.
        FormBody formBody = new FormBody.Builder()
                .add("username", mingDuUtils.projectConfig.getMingDuBusinessUsername())
                .add("password", mingDuUtils.projectConfig.getMingDuBusinessPasswordJSENC())
                .add("grant_type", "password")
                .add("scope", "server")
                .build();
        String post = OkHttpUtils.postFormData(getHttpPath(TOKEN_POST_PATH), formBody);
        // A null parse result gives null instead of an exception, and callers put that value
        // straight into their request parameters.
        ResponseToken responseToken = JSONObject.parseObject(post, ResponseToken.class);
        if (responseToken != null) {
            return responseToken.getAccessToken();
        }
        return null;
    }

    /**
     * Sends the token, device serial and message as GET parameters after a fresh login, and
     * ignores the response.
     */
    public static void sendMsg(String devSn, String msg) {
        String httpPath = getHttpPath(SEND_MSG_PATH_GET_PATH);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("access_token", token());
        jsonObject.put("devSn", devSn);
        jsonObject.put("msg", msg);
        OkHttpUtils.get(httpPath, jsonObject);
    }

    /**
     * https登录明度的数据接入平台获得token
     *
     * @return 返回token
     */
    public static String tokenHttps() {
        // Same login form as `token()`, but posted to the HTTPS port.
        FormBody formBody = new FormBody.Builder()
                .add("username", mingDuUtils.projectConfig.getMingDuBusinessUsername())
                .add("password", mingDuUtils.projectConfig.getMingDuBusinessPasswordJSENC())
                .add("grant_type", "password")
                .add("scope", "server")
                .build();
        String s = OkHttpUtils.postFormData(getHttpsPath(TOKEN_POST_PATH), formBody);
        ResponseToken responseToken = JSONObject.parseObject(s, ResponseToken.class);
        if (responseToken != null) {
            return responseToken.getAccessToken();
        }
        return null;
    }

    /**
     * 登录明度的数据接入平台获得视频Token
     *
     * @return 返回视频token
     */
    public static String tokenVideo() {
        // Uses a separate video account. The password is sent as its MD5 hex digest, with grant
        // type "media" and no scope.
        FormBody formBody = new FormBody.Builder()
                .add("username", mingDuUtils.projectConfig.getMingDuVideoUsername())
                .add("password", DigestUtils.md5Hex(mingDuUtils.projectConfig.getMingDuVideoPassword()))
                .add("grant_type", "media")
                .build();
        String post = OkHttpUtils.postFormData(getHttpPath(VIDEO_TOKEN_POST_PATH), formBody);
        VideoToken videoToken = JSONObject.parseObject(post, VideoToken.class);
        if (videoToken != null) {
            return videoToken.getToken();
        }
        return null;
    }

    /**
     * 获取设备信息，根据sn号得到设备
     *
     * @param deviceCode 设备sn编号
     * @return DevInfo返回的实体类
     */
    public static DevInfo getDevInfo(String deviceCode) {
        // Searches page by page, 50 devices per page, for the first record whose deviceId equals
        // `deviceCode`. It returns null if a page can't be parsed, has no rows, or the pages run
        // out with no match. A null `deviceCode` throws as soon as one row is compared.
        boolean b = true;
        Integer pageNo = 1;
        JSONObject jsonObject = new JSONObject();
        // One token is fetched here and reused for every page request in the loop.
        jsonObject.put("access_token", token());
        // The update window is fixed, so only devices whose update time falls between these two
        // timestamps are searched.
        jsonObject.put("updateStartTime", "20230624000000");
        //至最大值
        jsonObject.put("updateEndTime", "20991228000000");
        jsonObject.put("pageSize", "50");
        while (b) {
            jsonObject.put("pageNo", pageNo);
            String s = OkHttpUtils.get(getHttpPath(DEV_INFO_GET_PATH), jsonObject);
            DevInfoPage devInfoPage = JSONObject.parseObject(s, DevInfoPage.class);
            if (devInfoPage == null || devInfoPage.getRows() == null) {
                return null;
            }
            List<DevInfo> rows = devInfoPage.getRows();
            for (DevInfo row : rows) {
                if (deviceCode.equals(row.getDeviceId())) {
                    return row;
                }
            }
            // Stops using the page number and size the server reports, not the local counter. For
            // example, with total 120 and size 50, pages 1 and 2 (50 and 100 < 120) go on, and
            // page 3 (150 ≥ 120) ends the loop.
            if (devInfoPage.getTotal() <= devInfoPage.getPageNo() * devInfoPage.getPageSize()) {
                b = false;
            }
            pageNo++;
        }
        return null;
    }

    /**
     * post请求
     * @param url API路由
     * @param jsonObject 请求体
     * @return 返回结果
     */
    public static String doPost(String url, JSONObject jsonObject){
        // `url` must be a route only, because the HTTP base is put in front of it. The full URL is
        // printed to standard output before the JSON body is posted.
        String absolutePath = getHttpPath(url);
        System.out.println(absolutePath);
        String result = OkHttpUtils.post(absolutePath, jsonObject.toJSONString());
        return result;
    }
}
