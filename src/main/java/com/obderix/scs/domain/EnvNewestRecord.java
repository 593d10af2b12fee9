/*
 * Holds one row of the env_newest_record table as a plain data object: a device's readings
 * together with its device ID and name, reading time, accept time and project ID, all as nullable
 * wrapper types.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Lombok generates the accessors, equals, hashCode and toString from the instance fields.
 */
@TableName(value ="env_newest_record")
@Data
public class EnvNewestRecord implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 颗粒物PM2.5
     */
    private Double pm25;
    /**
     * 颗粒物PM10
     */
    private Double pm10;
    /**
     * 总悬浮颗粒
     */
    private Double tsp;
    /**
     * 温度
     */
    private Double tmp;
    /**
     * 湿度
     */
    private Double rh;
    /**
     * 风速
     */
    private Double ws;
    /**
     * 风向
     */
    private Double wd;
    /**
     * 风压
     */
    private Double wp;
    /**
     * 气压
     */
    private Double pa;
    /**
     * 噪声
     */
    private Double zs;
    /**
     * 设备ID
     */
    private String devid;
    /**
     * 时间
     */
    private Date timer;
    /**
     * 更新时间
     */
    private Date acceptTime;
    /**
     * 项目ID
     */
    private Long projectId;
    /**
     * 设备名称
     */
    private String devName;

    /**
     * Marks the serialization constant as having no table column, so the mapper skips it.
     */
    @TableField(exist = false)

    private static final long serialVersionUID = 1L;
}
