/*
 * Maps one row of table safety_body_camera_newest_record through MyBatis-Plus, carrying a device's
 * coordinates, address, signal, state, alarm, battery level and receipt and test times under a
 * project and device type. Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
@TableName("safety_body_camera_newest_record")
public class SafetyBodyCameraNewestRecord implements Serializable {
    /**
     * With no id type given, the primary key follows the globally configured MyBatis-Plus id
     * strategy.
     */
    @TableId
    private Long id;
    /**
     * 设备code
     */
    private String deviceCode;
    /**
     * 经度
     */
    private Double lng;
    /**
     * 纬度
     */
    private Double lat;
    /**
     * 地址
     */
    private String addr;
    /**
     * 信号类型
     */
    private String signalType;
    /**
     * 信号强度
     */
    private Integer rssi;
    /**
     * 设备状态
     */
    private Integer deviceState;
    /**
     * 告警状态
     */
    private Integer alarm;
    /**
     * 设备类型id
     */
    private Long typeId;
    /**
     * 接受时间
     */
    private Date receiptTime;
    /**
     * 测试时间
     */
    private Date testTime;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 电量
     */
    private Integer electricity;

    /**
     * Excluded from column mapping so it never appears in generated SQL.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
