/*
 * Maps one row of labor_team, a named team under a labor unit within a project. It holds the team
 * leader as an id only, not as a name.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 劳务班组
 */
@TableName(value ="labor_team")
@Data
public class LaborTeam implements Serializable {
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
     * 班组名称
     */
    private String name;
    /**
     * 班组长ID
     */
    private Long teamLeaderId;

    /**
     * Excluded from the column mapping; fixed serialization version.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
