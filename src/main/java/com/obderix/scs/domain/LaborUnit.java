/*
 * Maps one row of labor_unit, a labor unit in a project with its full name, its short name and its
 * unified social credit code.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 劳务单位
 */
@TableName(value ="labor_unit")
@Data
public class LaborUnit implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 项目ID
     */
    private Long projectId;
    /**
     * 单位名称
     */
    private String name;
    /**
     * 单位简称
     */
    private String abbrName;
    /**
     * 统一社会信用代码
     */
    private String orgCode;

    /**
     * Not a column; the serialization version stays constant.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
