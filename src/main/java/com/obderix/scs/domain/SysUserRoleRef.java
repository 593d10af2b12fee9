/*
 * Join row in sys_user_role_ref that assigns one role to one user, one row per pair. The all-args
 * constructor takes id, userId and roleId in that order, with null id for a new row.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 用户与角色关联表
 */
@TableName(value ="sys_user_role_ref")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SysUserRoleRef implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 用户ID
     */
    private Long userId;
    /**
     * 角色ID
     */
    private Long roleId;

    /**
     * Serialization constant, not mapped.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
