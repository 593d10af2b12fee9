/*
 * Holds one tower-crane work cycle as a row of the eng_tower_work table through MyBatis-Plus, with
 * Lombok generating accessors, equals, hashCode and toString. Each record ties a device and
 * project to the cycle's start and end times, peak and minimum load, torque, height and range, and
 * the angle, radius and height of the lift and unload points.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 塔机工况诊断
 */
@Data
@TableName(value = "eng_tower_work")
public class EngTowerWork implements Serializable {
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
     * 工作开始时间
     */
    private Date startTime;
    /**
     * 工作结束时间
     */
    private Date endTime;
    /**
     * 系统时钟
     */
    private Date systemTime;
    /**
     * 最大重量
     */
    private Double maxWeight;
    /**
     * 最大力矩
     */
    private Double maxTorque;
    /**
     * 最大高度
     */
    private Double maxHeight;
    /**
     * 最小高度
     */
    private Double minHeight;
    /**
     * 最大幅度
     */
    private Double maxRange;
    /**
     * 最小幅度
     */
    private Double minRange;
    /**
     * 吊点角度
     */
    private Double liftingPointAngle;
    /**
     * 吊点半径
     */
    private Double liftingPointRange;
    /**
     * 吊点高度
     */
    private Double liftingPointHeight;
    /**
     * 卸点角度
     */
    private Double unloadingPointAngle;
    /**
     * 卸点半径
     */
    private Double unloadingPointRange;
    /**
     * 卸点高度
     */
    private Double unloadingPointHeight;
    /**
     * 所属工程ID
     */
    private Long projectId;
    /**
     * exist = false keeps MyBatis-Plus from mapping this serialization version constant to a table
     * column.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
