/*
 * Maps eng_vehicle_no_num, a register of vehicles without plates, identified on site by vehicleNum
 * and typed by vehicleTypeId. inOut is 1 while on site and 0 after leaving, with inDateTime and
 * outDateTime marking the two moves; deleted 1 means kept and 0 removed.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * 无牌车登记表
 */
@TableName(value ="eng_vehicle_no_num")
@Data
public class EngVehicleNoNum implements Serializable {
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
     * 车辆类型ID
     */
    private Long vehicleTypeId;
    /**
     * 场内编号
     */
    private String vehicleNum;
    /**
     * 司机姓名
     */
    private String name;
    /**
     * 是否在场(1在场，0退场)
     */
    private Integer inOut;
    /**
     * 进场时间
     */
    private Date inDateTime;
    /**
     * 退场时间
     */
    private Date outDateTime;
    /**
     * 状态
     */
    private Integer state;
    /**
     * 是否删除(1正常，0删除)
     */
    private Integer deleted;

    /**
     * exist = false keeps this constant out of the column mapping.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
