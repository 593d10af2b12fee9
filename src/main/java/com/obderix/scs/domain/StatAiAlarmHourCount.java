/*
 * Maps one row of stat_ai_alarm_hour_count, the number of alarms of one type for a project in one
 * hour of a date. Rows can be seeded with the project, date and hour through the three-argument
 * constructor.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * 简易版边缘AI 报警数量统计表（每小时）
 */
@Data
@NoArgsConstructor
@TableName("stat_ai_alarm_hour_count")
public class StatAiAlarmHourCount implements Serializable {

    /**
     * Not a column; the serialization version stays constant.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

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
    private Long alarmTypeId;
    /**
     * 报警次数
     */
    private Integer count;

    public StatAiAlarmHourCount(Long projectId, Date date, Integer hour) {
        this.projectId = projectId;
        this.date = date;
        this.hour = hour;
    }

}
