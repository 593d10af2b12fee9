/*
 * Maps one row of haz_fixed_area, a named area that belongs to a project.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

@TableName(value ="haz_fixed_area")
@Data
public class HazFixedArea implements Serializable {

    @TableId
    private Long id;
    /**
     * 所属项目ID
     */
    private Long projectId;
    /**
     * 区域名称
     */
    private String name;

    /**
     * Applies to serialVersionUID despite the blank line, so it is not treated as a column.
     */
    @TableField(exist = false)

    private static final long serialVersionUID = 1L;
}
