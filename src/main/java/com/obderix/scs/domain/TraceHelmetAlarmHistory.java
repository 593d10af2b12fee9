/*
 * Entity for trace_helmet_alarm_history. Each row is one alarm raised by a smart helmet: the
 * device code, the wearer, the alarm type, a level of 1 for warning or 2 for alarm, the measured
 * value and the alarm time. The state, processingContent, processingTime and userId fields record
 * how it was handled. Note that state 0 means handled and 1 means unhandled.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 智能安全帽报警记录
 */
@Data
@TableName("trace_helmet_alarm_history")
public class TraceHelmetAlarmHistory implements Serializable {
    @TableId
    private Long id;
    /**
     * 设备编号
     */
    private String deviceCode;
    /**
     * 人员id
     */
    private Long personId;
    /**
     * 报警类型id
     */
    private Long typeId;
    /**
     * 报警等级（1:预警 2:报警）
     */
    private Integer level;
    /**
     * 报警值
     */
    private Integer alarmValue;
    /**
     * 报警时间
     */
    private Date alarmTime;
    /**
     * 处理状态（0:已处理 1:未处理）
     */
    private Integer state;
    /**
     * 处理内容
     */
    private String processingContent;
    /**
     * 处理时间
     */
    private Date processingTime;
    /**
     * 处理人员id
     */
    private Long userId;
    /**
     * 项目id
     */
    private Long projectId;

    /**
     * Excluded from mapping; serialization only.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
