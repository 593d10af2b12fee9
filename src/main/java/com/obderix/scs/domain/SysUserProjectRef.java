/*
 * Join row in sys_user_project_ref that links one user id to one project id, one row per pair. The
 * all-args constructor follows declaration order: id, userId, projectId.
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
 * 用户与项目关联表
 */
@TableName(value ="sys_user_project_ref")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SysUserProjectRef implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 用户ID
     */
    private Long userId;
    /**
     * 项目ID
     */
    private Long projectId;

    /**
     * Excluded from column mapping; serialization only.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
