package com.obderix.scs.domain.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description 修改密码dto
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class PasswordUpdateDto {

    /**
     * 旧密码
     */
    private String originPwd;

    /**
     * 新密码
     */
    private String updatePwd;
}
