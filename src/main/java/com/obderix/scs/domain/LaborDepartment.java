/*
 * Maps one row of labor_department, a named department under a labor unit (unitId) within a
 * project.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 劳务部门
 */
@TableName(value ="labor_department")
@Data
public class LaborDepartment implements Serializable {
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
     * 单位ID
     */
    private Long unitId;
    /**
     * 部门名称
     */
    private String name;

    /**
     * Not a column; the serialization version stays constant.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
