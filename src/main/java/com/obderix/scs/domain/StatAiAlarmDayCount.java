/*
 * Maps one row of stat_ai_alarm_day_count, the number of alarms of one type for a project on one
 * date. The class has two constructors: an empty one, and one that seeds the project and the date.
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
 * 简易版边缘AI 报警数量统计表（每天）
 */
@Data
@NoArgsConstructor
@TableName("stat_ai_alarm_day_count")
public class StatAiAlarmDayCount implements Serializable {

    /**
     * Excluded from the column mapping; fixed serialization version.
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
     * 报警类型id
     */
    private Long alarmTypeId;
    /**
     * 报警次数
     */
    private Integer count;

    public StatAiAlarmDayCount(Long projectId, Date date) {
        this.projectId = projectId;
        this.date = date;
    }

}
