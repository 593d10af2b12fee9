/*
 * Keeps the latest token for each username in three separate maps, one per login channel. When a
 * username logs in again on the same channel, it sends "已被踢出" through WebSocketServer to the
 * session found for the earlier token. isValidToken accepts a token that is current in any of the
 * three maps. The static methods reach the injected WebSocketServer through the static
 * tokenManager set in init, so they depend on the bean having been initialized.
 */
package com.obderix.scs.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.websocket.Session;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 用于实现同一个账号不允许同时登录
 */
@Component
public class TokenManager {

    @Autowired
    private WebSocketServer webSocketServer;

    public static TokenManager tokenManager;

    @PostConstruct
    public void init() {
        // Publishes the Spring-managed instance to a static field so the static methods can use
        // its injected webSocketServer.
        tokenManager = this;
        tokenManager.webSocketServer = this.webSocketServer;
    }

    /**
     * Keys are usernames and values are the latest token; storing a new token replaces the old
     * one, which then no longer matches in this map.
     */
    public static final Map<String, String> USER_TOKEN_MAP = new ConcurrentHashMap<>();

    public static final Map<String, String> WX_USER_TOKEN_MAP = new ConcurrentHashMap<>();

    public static final Map<String, String> APP_USER_TOKEN_MAP = new ConcurrentHashMap<>();

    public static void saveToken(String username, String token) throws Exception {
        if (USER_TOKEN_MAP.containsKey(username)) {
            String perviousToken = USER_TOKEN_MAP.get(username);
            Session session = tokenManager.webSocketServer.getSessionByToken(perviousToken);
            // On this channel the notice goes out only when a session exists for the old token and
            // is still open.
            if (session != null && session.isOpen()) {
                tokenManager.webSocketServer.sendToClient(session, "已被踢出");
            }
        }
        // The new token replaces the old one whether or not a notice was sent.
        USER_TOKEN_MAP.put(username, token);
    }

    public static void saveTokenWX(String username, String token) throws Exception {
        if (WX_USER_TOKEN_MAP.containsKey(username)) {
            String perviousToken = WX_USER_TOKEN_MAP.get(username);
            Session session = tokenManager.webSocketServer.getSessionByToken(perviousToken);
            // On this channel the notice is sent to any session found, without checking whether it
            // is open.
            if (session != null) {
                tokenManager.webSocketServer.sendToClient(session, "已被踢出");
            }
        }
        WX_USER_TOKEN_MAP.put(username, token);
    }

    public static void saveTokenAPP(String username, String token) throws Exception {
        if (APP_USER_TOKEN_MAP.containsKey(username)) {
            String perviousToken = APP_USER_TOKEN_MAP.get(username);
            Session session = tokenManager.webSocketServer.getSessionByToken(perviousToken);
            if (session != null) {
                tokenManager.webSocketServer.sendToClient(session, "已被踢出");
            }
        }
        APP_USER_TOKEN_MAP.put(username, token);
    }

    /**
     * 验证token是否合法
     *
     * @param username 用户名
     * @param token    token凭证
     * @return boolean
     */
    public static boolean isValidToken(String username, String token) {
        // The maps are checked in order, and a username may appear in more than one of them. A
        // token that equals the current one in any map is accepted, and a username missing from
        // all three gives false.
        if (USER_TOKEN_MAP.containsKey(username) && USER_TOKEN_MAP.get(username).equals(token)) {
            return true;
        } else if (WX_USER_TOKEN_MAP.containsKey(username) && WX_USER_TOKEN_MAP.get(username).equals(token)) {
            return true;
        } else if (APP_USER_TOKEN_MAP.containsKey(username) && APP_USER_TOKEN_MAP.get(username).equals(token)) {
            return true;
        }
        return false;
    }

}
