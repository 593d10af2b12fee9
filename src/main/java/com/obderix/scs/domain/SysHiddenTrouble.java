/*
 * Entity for sys_hidden_trouble. Each row is a hazard description, classified by inspection
 * category (item, using the same codes as SysCheckType) and by source type (self-check,
 * supervision or other). It also carries an enable state and the last-update user and time.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 检查项隐患问题表
 */
@TableName(value ="sys_hidden_trouble")
@Data
public class SysHiddenTrouble implements Serializable {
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
     * 类型(0：自查 1：监督 2：其他)
     */
    private Integer type;
    /**
     * 隐患问题内容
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
     * Excluded from mapping so no column is expected for it.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
