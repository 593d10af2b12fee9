/*
 * Keeps one open WebSocket session per path token, in a concurrent map shared by every endpoint
 * instance. Other code looks a session up by token and pushes text to it.
 */
package com.obderix.scs.utils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.websocket.OnClose;
import javax.websocket.OnError;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.PathParam;
import javax.websocket.server.ServerEndpoint;

import org.springframework.stereotype.Component;

/**
 * WebSocket服务端，按token保存客户端会话
 */
@Component
@ServerEndpoint("/websocket/{token}")
public class WebSocketServer {

    private static final Map<String, Session> SESSION_MAP = new ConcurrentHashMap<>();

    @OnOpen
    public void onOpen(Session session, @PathParam("token") String token) {
        // A second connection with the same token replaces the earlier session in the map.
        SESSION_MAP.put(token, session);
    }

    @OnClose
    public void onClose(Session session, @PathParam("token") String token) {
        // The two-argument remove only deletes the entry if it still maps to this session, so a
        // newer session under the same token survives.
        SESSION_MAP.remove(token, session);
    }

    @OnError
    public void onError(Session session, Throwable error) {
        // Removing through the values view drops every entry pointing at the failed session, since
        // the token is not available here.
        SESSION_MAP.values().remove(session);
    }

    public Session getSessionByToken(String token) {
        // ConcurrentHashMap rejects null keys, so a null token is answered here instead of
        // throwing.
        return token == null ? null : SESSION_MAP.get(token);
    }

    public void sendToClient(Session session, String message) throws IOException {
        session.getBasicRemote().sendText(message);
    }
}
