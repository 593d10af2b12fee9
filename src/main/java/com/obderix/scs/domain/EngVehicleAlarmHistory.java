/*
 * Maps eng_vehicle_alarm_history, one vehicle alarm tied to a tracking device by deviceCode rather
 * than a vehicle id, so reaching the vehicle goes through EngVehicle.deviceCode. Level 1 is a
 * warning and 2 an alarm; state 1 is unhandled and 0 handled, with processingContent,
 * processingTime and userId recording the handling.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * 车辆报警历史表
 */
@TableName(value ="eng_vehicle_alarm_history")
@Data
public class EngVehicleAlarmHistory implements Serializable {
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
     * 设备标识号
     */
    private String deviceCode;
    /**
     * 报警类型ID
     */
    private Long typeId;
    /**
     * 报警等级(1预警，2报警)
     */
    private Integer level;
    /**
     * 状态(0已处理，1未处理)
     */
    private Integer state;
    /**
     * 报警时间
     */
    private Date alarmTime;
    /**
     * 处理内容
     */
    private String processingContent;
    /**
     * 处理时间
     */
    private Date processingTime;
    /**
     * 处理人ID
     */
    private Long userId;

    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
