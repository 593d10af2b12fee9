/*
 * Join row in sys_role_menu_ref that grants one menu to one role. The Lombok all-args constructor
 * takes id, roleId and menuId in declaration order, so passing null for id builds a new link in
 * one call.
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
 * 角色与菜单关联表
 */
@TableName(value ="sys_role_menu_ref")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SysRoleMenuRef implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 角色ID
     */
    private Long roleId;
    /**
     * 菜单ID
     */
    private Long menuId;

    /**
     * Serialization only; excluded from column mapping.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
