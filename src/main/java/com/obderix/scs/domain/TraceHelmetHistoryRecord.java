/*
 * Entity for trace_helmet_history_record, one telemetry sample from a helmet: longitude and
 * latitude, body temperature, battery level and online state. testTime is when the sample was
 * taken and receiptTime is when it was received, so the two can differ.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 智能安全帽历史数据
 */
@Data
@TableName("trace_helmet_history_record")
public class TraceHelmetHistoryRecord implements Serializable {
    @TableId
    private Long id;
    /**
     * 设备编号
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
     * 体温
     */
    private Double temp;
    /**
     * 电量
     */
    private Integer electricity;
    /**
     * 设备状态（0:离线 1:在线）
     */
    private Integer deviceState;
    /**
     * 测试时间
     */
    private Date testTime;
    /**
     * 接收时间
     */
    private Date receiptTime;
    /**
     * 项目id
     */
    private Long projectId;

    /**
     * Serialization constant kept out of column mapping.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
