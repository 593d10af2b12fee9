/*
 * Entity for workbench_task, one task entry on a user's workbench within a project. It holds the
 * task type and state codes, whether the user created it (isCreated 0/1), whether it was read
 * (isRead 0 unread, 1 read), and its time.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 工作台-任务
 */
@TableName(value ="workbench_task")
@Data
public class WorkbenchTask implements Serializable {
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
     * 用户ID
     */
    private Long userId;
    /**
     * 任务类型
     */
    private Integer taskType;
    /**
     * 状态
     */
    private Integer state;
    /**
     * 是否由本人创建(0：否 1：是)
     */
    private Integer isCreated;
    /**
     * 是否已读(0：未读 1：已读)
     */
    private Integer isRead;
    /**
     * 时间
     */
    private Date time;

    /**
     * Kept out of SQL by exist = false.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
