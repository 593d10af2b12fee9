/*
 * MyBatis-Plus entity for stat_trace_watches_alarm_day_count. Each row holds the number of alarms
 * for one project, one date and one watch alarm type. Here type is a Long alarm-type id, not a
 * small device code.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 智能手表报警天统计表
 */
@Data
@TableName("stat_trace_watches_alarm_day_count")
public class StatTraceWatchesAlarmDayCount implements Serializable {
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
     * 报警类型id
     */
    private Long type;
    /**
     * 报警数量
     */
    private Integer count;

    /**
     * Used only for Java serialization and kept out of column mapping.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
