/*
 * Maps one row of table sys_menu_enterprise_ref, which ties a menu to an enterprise with
 * per-enterprise order, display, admin, dashboard, module and alarm values; Lombok generates the
 * accessors and constructors, and MyBatis-Plus maps the fields to columns.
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
 * The all-args constructor takes the fields in declaration order, from id through isAlarm.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@TableName("sys_menu_enterprise_ref")
public class SysMenuEnterpriseRef implements Serializable {

    /**
     * Marks id as the table's primary key.
     */
    @TableId
    private Long id;

    /**
     * 菜单id
     */
    private Long menuId;

    /**
     * 企业id
     */
    private Long enterpriseId;

    /**
     * 排序
     */
    private Integer orderNum;

    /**
     * 是否显示
     */
    private Integer isDisplay;

    /**
     * 是否为管理员
     */
    private Integer isAdmin;

    /**
     * 英文看板
     */
    private Integer isEnDashboard;

    /**
     * 模块id
     */
    private Long moduleId;

    /**
     * 是否启用报警
     */
    private Integer isAlarm;

    /**
     * exist = false keeps the version constant from being mapped as a column.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
