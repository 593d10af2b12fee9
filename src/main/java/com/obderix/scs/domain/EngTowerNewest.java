/*
 * Maps one row of the eng_tower_newest table to a MyBatis-Plus entity, with id as the primary key,
 * for a single crane device's readings (height, range, rotation, load, wind speed, tilt and their
 * percentages) tied to a project id. Lombok generates the accessors, and equals, hashCode and
 * toString over every instance field.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 塔机最新数据记录
 * </p>
 */
@TableName("eng_tower_newest")
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class EngTowerNewest implements Serializable {

    /**
     * exist = false keeps this constant out of the table mapping. The fixed value pins the
     * serialization version.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 设备编号
     */
    private String deviceSn;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 时间
     */
    private Date craneTime;
    /**
     * 高度
     */
    private Double craneHeight;
    /**
     * 幅度
     */
    private Double craneRange;
    /**
     * 水平回转
     */
    private Double craneRotation;
    /**
     * 称重
     */
    private Double craneWeight;
    /**
     * 风速
     */
    private Double craneWindSpeed;
    /**
     * 倾斜
     */
    private Double craneTiltAngle;
    /**
     * 重量百分比
     */
    private Double craneWeightPercentage;
    /**
     * 力矩百分比
     */
    private Double craneTorquePercentage;
    /**
     * 风速百分比
     */
    private Double craneWindSpeedPercentage;
    /**
     * 倾斜百分比
     */
    private Double craneTiltPercentage;
    /**
     * 项目ID
     */
    private Long projectId;

}
