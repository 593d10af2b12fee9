/*
 * Entity for sys_enterprise holding only an id and a name. SysUser.enterpriseId stores ids of this
 * kind.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 企业（单位）信息表
 */
@TableName(value ="sys_enterprise")
@Data
public class SysEnterprise implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 企业名称
     */
    private String name;

    /**
     * Serialization constant only; never mapped to a column.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
