/*
 * Maps one row of stat_trace_helmet_alarm_hour_count, the alarm count per project, date, hour and
 * alarm type id for helmet devices.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 智能安全帽报警时统计表
 */
@Data
@TableName("stat_trace_helmet_alarm_hour_count")
public class StatTraceHelmetAlarmHourCount implements Serializable {
    /**
     * Database key of the hourly row.
     */
    @TableId
    private Long id;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 日期
     */
    private Date date;
    /**
     * 小时
     */
    private Integer hour;
    /**
     * 报警类型id
     */
    private Long type;
    /**
     * 报警数量
     */
    private Integer count;

    /**
     * Not a column; the serialization version stays constant.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
