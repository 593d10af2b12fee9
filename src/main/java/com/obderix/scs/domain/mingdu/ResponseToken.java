/*
 * Fastjson binding for a token login response that maps the snake_case JSON keys onto camelCase
 * fields.
 */
package com.obderix.scs.domain.mingdu;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

/**
 * 明度平台登录返回的token
 */
@Data
public class ResponseToken {

    @JSONField(name = "access_token")
    private String accessToken;

    @JSONField(name = "token_type")
    private String tokenType;

    @JSONField(name = "refresh_token")
    private String refreshToken;

    @JSONField(name = "expires_in")
    private Long expiresIn;

    /**
     * No JSONField is needed because the key already matches.
     */
    private String scope;
}
