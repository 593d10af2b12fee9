/*
 * Entity for work_inspection_application_user_ref that links a user to an inspection-failure
 * handling form. The type code tells what role the user plays, so one form can list the same user
 * under different types in separate rows.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import java.io.Serializable;
import lombok.Data;

/**
 * 巡检不合格处理表单关联人
 */
@TableName(value ="work_inspection_application_user_ref")
@Data
public class WorkInspectionApplicationUserRef implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 表单ID
     */
    private Long workInspectionApplicationId;
    /**
     * 用户ID
     */
    private Long userId;
    /**
     * 关联类型
     */
    private Integer type;

    /**
     * Serialization only; not a column.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
