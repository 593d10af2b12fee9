/*
 * Entity for trace_watches_alarm_type naming each watch alarm kind. switchState is not stored and
 * stays null until other code sets it.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 智能手表报警类型
 */
@Data
@TableName("trace_watches_alarm_type")
public class TraceWatchesAlarmType implements Serializable {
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
     * 报警开关状态（true:开启 false:关闭）
     */
    @TableField(exist = false)
    private Boolean switchState;

    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
