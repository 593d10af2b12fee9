/*
 * Holds one reading record of an unloading platform from table eng_unloading_real, mapped by
 * MyBatis-Plus with id as the primary key and the other fields matched to columns by name. Lombok
 * @Data generates the accessors, equals, hashCode and toString, so callers set and read fields
 * directly with no logic of their own.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 卸料平台资料
 * </p>
 */
@Data
@TableName("eng_unloading_real")
public class EngUnloadingReal implements Serializable {
    /**
     * Marked as no column so MyBatis-Plus leaves it out of generated SQL; the fixed 1L keeps
     * serialized instances readable after fields change.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    @TableId
    private Long id;
    /**
     * 设备sn
     */
    private String deviceSn;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 时间
     */
    private Date time;
    /**
     * 荷载
     */
    private Integer realLoad;
    /**
     * 载重百分比
     */
    private Integer weightPercentage;
    /**
     * X角象限
     */
    private Integer inclinationX;
    /**
     * X角象限百分比
     */
    private Integer inclinationXPercentage;
    /**
     * Y角象限
     */
    private Integer inclinationY;
    /**
     * Y角象限百分比
     */
    private Integer inclinationYPercentage;
    /**
     * 电池电压
     */
    private Integer batteryVoltage;
    /**
     * 载重状态
     */
    private Integer weightStatus;
    /**
     * X角度状态
     */
    private Integer inclinationXStatus;
    /**
     * Y角度状态
     */
    private Integer inclinationYStatus;
    /**
     * 项目id
     */
    private Long projectId;

}
