/*
 * Maps eng_vehicle_data with only id and projectId mapped, so any other column of the table is not
 * read or written through this class.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import java.io.Serializable;
import lombok.Data;

/**
 * 车辆各个基地最新报警表
 */
@TableName(value ="eng_vehicle_data")
@Data
public class EngVehicleData implements Serializable {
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
     * exist = false keeps this constant out of the mapping.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
