/*
 * Holds one construction hoist's readings as a MyBatis-Plus entity mapped to the eng_hoist_newest
 * table, with id as its primary key through @TableId. Lombok's @Data generates the getters,
 * setters, equals, hashCode and toString, so the class declares only fields. The row carries the
 * device SN and name, a log time, load, people count, height, speed, two-axis tilt values and
 * percentages, and alarm and door states, all stored as Double, plus the owning project id.
 * Serializable lets instances be written as Java serialized objects.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 施工升降机实时数据表
 */
@TableName(value ="eng_hoist_newest")
@Data
public class EngHoistNewest implements Serializable {
    /**
     * id
     */
    @TableId
    private Long id;

    /**
     * 升降机SN号
     */
    private String deviceSn;

    /**
     * 升降机名称
     */
    private String deviceName;

    /**
     * 日志时间
     */
    private Date hoistTime;

    /**
     * 重量
     */
    private Double weight;

    /**
     * 重量百分比
     */
    private Double weightPercentage;


    /**
     * 人数
     */
    private Double peopleNum;

    /**
     * 高度
     */
    private Double height;

    /**
     * 高度百分比
     */
    private Double heightPercentage;

    /**
     * 速度
     */
    private Double speed;
    /**
     * 速度方向
     */
    private Double speedDirection;
    /**
     * 一轴倾斜实时值
     */
    private Double realTimeGradient1;
    /**
     * 二轴倾斜实时值
     */
    private Double realTimeGradient2;
    /**
     * 一轴倾斜百分比
     */
    private Double tiltPercentage1;
    /**
     * 二轴倾斜百分比
     */
    private Double tiltPercentage2;
    /**
     * 重量报警
     */
    private Double weightAlarm;
    /**
     * 高度报警
     */
    private Double heightAlarm;

    /**
     * 速度报警
     */
    private Double speedAlarm;
    /**
     * 超载报警
     */
    private Double peopleAlarm;
    /**
     * 倾斜报警登
     */
    private Double tiltAlarm;
    /**
     * 前门锁
     */
    private Double frontDoorLock;
    /**
     * 后门锁
     */
    private Double afterDoorLock;
    /**
     * 前开门开关
     */
    private Double frontDoorState;
    /**
     * 后开门开关
     */
    private Double afterDoorState;
    /**
     * 项目id
     */
    private Long projectId;


    /**
     * exist = false tells MyBatis-Plus this field is not a table column, so it is left out of
     * generated SQL; the fixed serialVersionUID keeps the serialized form of this class stable
     * when fields change.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
