/*
 * MyBatis-Plus entity for table trace_watches_threshold, storing a warning value and an alarm
 * value plus a second "Down" pair of each, scoped by typeId and projectId.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 手环阈值
 */
@Data
@TableName("trace_watches_threshold")
public class TraceWatchesThreshold implements Serializable {

    /**
     * Excluded from column mapping; it only fixes the serialization id.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

    /**
     * Primary key, generated by the global MyBatis-Plus id strategy.
     */
    @TableId
    private Long id;

    /**
     * 参数翻译id
     */
    private Long typeId;

    /**
     * 项目id
     */
    private Long projectId;

    /**
     * 警告值
     */
    private Double warnValue;

    /**
     * 报警值
     */
    private Double alarmValue;

    /**
     * 警告值2
     */
    private Double warnDownValue;

    /**
     * 报警值2
     */
    private Double alarmDownValue;

}
