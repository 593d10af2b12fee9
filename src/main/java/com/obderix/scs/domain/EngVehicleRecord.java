/*
 * Maps eng_vehicle_record, one entry or exit of a vehicle. flag 1 is entering and 0 leaving, the
 * reverse of AccessPersonRecord, where 0 is entry. Owner name and phone are stored on the row
 * beside vehicleId.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * 车辆进出表
 */
@TableName(value ="eng_vehicle_record")
@Data
public class EngVehicleRecord implements Serializable {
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
     * 车主姓名
     */
    private String personName;
    /**
     * 联系电话
     */
    private String tel;
    /**
     * 进出类型
     */
    private Integer inOutType;
    /**
     * 进出标识(1进，0出)
     */
    private Integer flag;
    /**
     * 记录时间
     */
    private Date recordTime;

    /**
     * Excluded from the table mapping by exist = false.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
