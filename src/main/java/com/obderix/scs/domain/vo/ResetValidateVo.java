package com.obderix.scs.domain.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 重置密码验证结果
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResetValidateVo {
    /**
     * 是否可重置
     */
    private Boolean flag;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 用户名
     */
    private String username;
    /**
     * 提示信息
     */
    private String message;
    /**
     * 验证方式 0:无 1:邮箱
     */
    private Integer type;
}
