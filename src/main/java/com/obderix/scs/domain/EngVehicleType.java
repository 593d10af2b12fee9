/*
 * Maps one row of eng_vehicle_type, a named vehicle type within a project; Lombok @Data supplies
 * the getters, setters, equals and hashCode.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import java.io.Serializable;
import lombok.Data;

/**
 * 车辆类型表
 */
@TableName(value ="eng_vehicle_type")
@Data
public class EngVehicleType implements Serializable {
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
     * 类型名称
     */
    private String type;

    /**
     * Excluded from the column mapping; the fixed version keeps serialized instances compatible
     * across builds.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
