/*
 * Maps eng_vehicle_history_record, one position fix for a tracking device: lng and lat give the
 * point and testTime the time it was taken. Rows carry no vehicle id and match a vehicle through
 * EngVehicle.deviceCode.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * 车辆历史记录表
 */
@TableName(value ="eng_vehicle_history_record")
@Data
public class EngVehicleHistoryRecord implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 设备code
     */
    private String deviceCode;
    /**
     * 经度
     */
    private Double lng;
    /**
     * 纬度
     */
    private Double lat;
    /**
     * 测试时间
     */
    private Date testTime;

    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
