/*
 * Maps eng_vehicle_alarm_type, a lookup of vehicle alarm type names keyed by id.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import java.io.Serializable;
import lombok.Data;

/**
 * 车辆报警类型
 */
@TableName(value ="eng_vehicle_alarm_type")
@Data
public class EngVehicleAlarmType implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 报警类型名称
     */
    private String name;

    /**
     * Excluded from the column list by exist = false.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
