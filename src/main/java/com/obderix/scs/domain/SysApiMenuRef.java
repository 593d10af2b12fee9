/*
 * Link row in sys_api_menu_ref that ties one API id to one menu id. An API linked to several menus
 * therefore needs one row per menu.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 接口与菜单关联表
 */
@TableName(value ="sys_api_menu_ref")
@Data
public class SysApiMenuRef implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 接口ID
     */
    private Long apiId;
    /**
     * 菜单ID
     */
    private Long menuId;

    /**
     * Not a column; exists only for Java serialization.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
