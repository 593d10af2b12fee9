/*
 * Entity for trace_sos_alarm_history. Each row is one SOS alarm from either device kind: a type of
 * 1 for watch or 2 for helmet, the device code, the alarm time, and a state where 0 means handled
 * and 1 means unhandled.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 定位设备SOS报警记录
 */
@Data
@TableName("trace_sos_alarm_history")
public class TraceSosAlarmHistory implements Serializable {
    @TableId
    private Long id;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 设备编号
     */
    private String deviceCode;
    /**
     * 设备类型（1:手表 2:安全帽）
     */
    private Integer type;
    /**
     * 报警时间
     */
    private Date alarmTime;
    /**
     * 处理状态（0:已处理 1:未处理）
     */
    private Integer state;

    /**
     * Excluded from column mapping.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
