/*
 * Maps one row of stat_trace_alarm_day_count, the daily alarm count per project and positioning
 * device type.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 定位设备报警天统计表
 */
@Data
@TableName("stat_trace_alarm_day_count")
public class StatTraceAlarmDayCount implements Serializable {
    /**
     * Database key of the daily row.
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
     * 设备类型（1:手表 2:安全帽）
     */
    private Integer type;
    /**
     * 报警数量
     */
    private Integer count;

    /**
     * Excluded from the column mapping; fixed serialization version.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
