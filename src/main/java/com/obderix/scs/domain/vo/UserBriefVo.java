package com.obderix.scs.domain.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用户简要信息
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserBriefVo {
    /**
     * 用户id
     */
    private Long id;
    /**
     * 真实姓名
     */
    private String realName;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 邮箱
     */
    private String email;
}
