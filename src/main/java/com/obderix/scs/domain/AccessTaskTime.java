/*
 * MyBatis-Plus entity for the access_task_time table, pairing a person's in-time and out-time with
 * working hours, plus project, unit and worker type ids.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * (AccessTaskTime)表实体类
 */
@Data
@TableName(value = "access_task_time")
public class AccessTaskTime implements Serializable {
    @TableId
    private Long id;

    private String idcard;

    private Date inTime;

    private Date outTime;

    /**
     * BigDecimal keeps fractional hours exact.
     */
    private BigDecimal workingHours;

    private Long personId;

    private Long projectId;

    private Long unitId;

    private Long workerTypeId;

    /**
     * Marked as not a table column.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

}
