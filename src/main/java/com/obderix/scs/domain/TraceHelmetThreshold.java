/*
 * Entity for trace_helmet_threshold holding a warning value and an alarm value for one parameter
 * type within one project. Both are Doubles, so fractional limits can be stored.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 智能安全帽阈值
 */
@Data
@TableName("trace_helmet_threshold")
public class TraceHelmetThreshold implements Serializable {
    @TableId
    private Long id;
    /**
     * 参数类型id
     */
    private Long typeId;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 预警值
     */
    private Double warnValue;
    /**
     * 报警值
     */
    private Double alarmValue;

    /**
     * Excluded from mapping.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
