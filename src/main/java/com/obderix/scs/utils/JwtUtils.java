/*
 * Issues and checks HS256-signed tokens whose subject is a username, with three lifetimes: PC,
 * app, and password-reset. All signing and parsing go through one key held in a static field.
 * create builds each token, and parseJWT verifies it. The two lookup methods turn any parse
 * failure into null or false instead of an exception.
 */
package com.obderix.scs.utils;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Date;
import java.util.UUID;

import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Component;

/**
 * JWT工具类
 */
@Component
public class JwtUtils {

    /**
     * PC端有效期 12小时
     */
    public static final long JWT_TTL = 12 * 60 * 60 * 1000L;
    /**
     * APP端有效期 30天
     */
    public static final long APP_JWT_TTL = 30 * 24 * 60 * 60 * 1000L;
    /**
     * 重置密码验证有效期 30分钟
     */
    public static final long VALID_JWT_TTL = 30 * 60 * 1000L;

    /**
     * The key is generated at random when the class loads. Tokens issued before a restart, or by
     * another JVM, fail signature checks here.
     */
    private static final Key KEY = Keys.secretKeyFor(SignatureAlgorithm.HS256);

    private static String create(String subject, long ttl) {
        long now = System.currentTimeMillis();
        // The random UUID id makes two tokens for the same user issued in the same millisecond
        // still differ.
        return Jwts.builder()
                .setId(UUID.randomUUID().toString())
                .setSubject(subject)
                .setIssuedAt(new Date(now))
                .setExpiration(new Date(now + ttl))
                .signWith(KEY)
                .compact();
    }

    public static String createJWT(String username) {
        return create(username, JWT_TTL);
    }

    public static String createAppJWT(String username) {
        return create(username, APP_JWT_TTL);
    }

    /**
     * 生成重置密码邮件中的验证token，并登记为该用户当前的PC端token，使链接可调用重置密码接口
     */
    public String generateValidToken(String username) {
        // Uses the 30-minute lifetime, so the registered token stops parsing after that even
        // though it is stored.
        String token = create(username, VALID_JWT_TTL);
        TokenManager.USER_TOKEN_MAP.put(username, token);
        return token;
    }

    public static Claims parseJWT(String token) {
        // The jjwt parser throws on a bad signature, malformed input or an expired token, so
        // callers see exceptions rather than invalid claims.
        return Jwts.parserBuilder().setSigningKey(KEY).build().parseClaimsJws(token).getBody();
    }

    /**
     * 从token中获取用户名，token无效时返回null
     */
    public static String getUsernameFromToken(String token) {
        try {
            return parseJWT(token).getSubject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 校验token与用户是否匹配且未过期
     */
    public Boolean validateToken(String token, UserDetails userDetails) {
        try {
            Claims claims = parseJWT(token);
            // A token without a subject throws NullPointerException here, which the catch turns
            // into false.
            return claims.getSubject().equals(userDetails.getUsername()) && claims.getExpiration().after(new Date());
        } catch (Exception e) {
            return false;
        }
    }
}
