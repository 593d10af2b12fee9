package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.SafetyUserRef;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 安全模块人员绑定Vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SafetyUserRefVo extends SafetyUserRef {
    /**
     * 用户名
     */
    private String username;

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
