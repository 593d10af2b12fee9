/*
 * Maps one row of env_device, one environmental monitoring device in a project. It holds the
 * online state, the stock-in and stock-out times with an in/out state, and the installed position
 * as location text plus longitude and latitude. The class has no behaviour of its own.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 环境监测设备表
 */
@Data
@TableName("env_device")
public class EnvDevice implements Serializable {

    /**
     * Database key; the device's own identifier is the separate devid string.
     */
    @TableId
    private Long id;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 设备ID
     */
    private String devid;
    /**
     * 设备名称
     */
    private String devName;
    /**
     * 在线状态 1在线 0离线
     */
    private Integer state;
    /**
     * 入库时间
     */
    private Date inTime;
    /**
     * 出库时间
     */
    private Date outTime;
    /**
     * 出入库状态 1在库 0出库
     */
    private Integer inOutState;
    /**
     * 安装位置
     */
    private String location;
    /**
     * 经度
     */
    private Double lng;
    /**
     * 纬度
     */
    private Double lat;

    /**
     * Excluded from the column mapping; fixed serialization version.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
