/*
 * Maps eng_vehicle_latest_record, a vehicle's most recent entry or exit in a project. vehicleId
 * and plateNo identify the vehicle, inOutType gives the kind of passage and recordTime its time.
 * It has the same fields as EngVehicleRecord minus personName, tel and flag.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * 车辆最新出入记录表
 */
@TableName(value ="eng_vehicle_latest_record")
@Data
public class EngVehicleLatestRecord implements Serializable {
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
     * 车辆ID
     */
    private Long vehicleId;
    /**
     * 车牌号
     */
    private String plateNo;
    /**
     * 进出类型
     */
    private Integer inOutType;
    /**
     * 记录时间
     */
    private Date recordTime;

    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
