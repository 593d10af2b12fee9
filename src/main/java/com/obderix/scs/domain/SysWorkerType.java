/*
 * Entity for sys_worker_type. Each row is a trade category with its code (wtNo), display name, 0/1
 * enable state, and the user and time of the last update.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 从业人员类型（工种）表
 */
@TableName(value ="sys_worker_type")
@Data
public class SysWorkerType implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 工种编号
     */
    private String wtNo;
    /**
     * 工种名称
     */
    private String name;
    /**
     * 状态(0：禁用 1：启用)
     */
    private Integer state;
    /**
     * 更新人
     */
    private String updateUser;
    /**
     * 更新时间
     */
    private Date updateTime;

    /**
     * Not a column; exist = false keeps it out of SQL.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
