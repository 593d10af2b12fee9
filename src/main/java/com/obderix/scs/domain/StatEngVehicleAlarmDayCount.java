/*
 * Maps one row of stat_eng_vehicle_alarm_day_count, the alarm count per project, date and alarm
 * type. The type is held as a numeric id.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * 工程车辆报警天统计表
 */
@TableName(value ="stat_eng_vehicle_alarm_day_count")
@Data
public class StatEngVehicleAlarmDayCount implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 项目ID
     */
    private Long projectId;
    /**
     * 统计日期
     */
    private Date date;
    /**
     * 报警类型
     */
    private Long type;
    /**
     * 报警次数
     */
    private Integer count;

    /**
     * Excluded from the column mapping; fixed serialization version.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
