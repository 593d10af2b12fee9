/*
 * Entity for sys_check_type. Each row is one inspection check item: its text, the inspection
 * category it belongs to (item codes 0 to 2), an enable flag, and who last updated it and when.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 巡检类型（检查项）表
 */
@TableName(value ="sys_check_type")
@Data
public class SysCheckType implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 检查分项(0：综合检查 1：综合单项 2：专项检查)
     */
    private Integer item;
    /**
     * 检查项内容
     */
    private String content;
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
     * Kept out of column mapping by exist = false.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
