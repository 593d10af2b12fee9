/*
 * Maps one row of stat_haz_fixed_alarm_hour_count, the number of alarms per project, date, hour
 * and alarm type id.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Binds this entity to its statistics table for MyBatis-Plus mapper calls.
 */
@TableName(value ="stat_haz_fixed_alarm_hour_count")
@Data
public class StatHazFixedAlarmHourCount implements Serializable {

    @TableId
    private Long id;
    /**
     * 所属项目ID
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
     * 报警类型ID
     */
    private Long type;
    /**
     * 报警次数
     */
    private Integer count;

    /**
     * Annotates serialVersionUID across the blank line, which keeps it out of the columns.
     */
    @TableField(exist = false)

    private static final long serialVersionUID = 1L;
}
