package com.obderix.scs.domain.dto;

import lombok.Data;

/**
 * LPC平台用户信息
 */
@Data
public class LpcUserDto {
    /**
     * 用户名
     */
    private String username;
    /**
     * 真实姓名
     */
    private String realName;
}
