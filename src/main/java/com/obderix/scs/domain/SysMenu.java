/*
 * Entity for sys_menu, one node of a menu tree up to five levels deep. parentId points to the
 * parent node, level records the depth, channel selects PC, mobile or big-screen, and orderNum
 * sorts siblings. The Integer fields isAdmin, isEnDashboard and isAlarm hold the admin,
 * English-dashboard and alarm settings.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 系统菜单表
 */
@TableName(value ="sys_menu")
@Data
public class SysMenu implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 显示名称
     */
    private String name;
    /**
     * 菜单地址
     */
    private String url;
    /**
     * 菜单地址标识
     */
    private String addressKey;
    /**
     * 层级（1：一级菜单 2：二级菜单 3：三级菜单 4：四级菜单 5：五级菜单）
     */
    private Integer level;
    /**
     * 父id
     */
    private Long parentId;
    /**
     * 渠道（1：pc端 2：手机端 3：大屏端）
     */
    private Integer channel;
    /**
     * 排序
     */
    private Integer orderNum;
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
     * Static and flagged as non-existent, so it is never selected or written.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
