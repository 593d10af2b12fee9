/*
 * Lookup entity for trace_helmet_alarm_type naming each helmet alarm kind.
 * TraceHelmetAlarmHistory.typeId stores ids from this table.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 智能安全帽报警类型
 */
@Data
@TableName("trace_helmet_alarm_type")
public class TraceHelmetAlarmType implements Serializable {
    @TableId
    private Long id;
    /**
     * 类型名称
     */
    private String name;
    /**
     * 状态
     */
    private Integer state;

    /**
     * Serialization only; not a column.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
