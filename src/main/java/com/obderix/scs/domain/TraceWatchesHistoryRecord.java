/*
 * Holds one stored reading from a wearable device, covering its beacon signal, position, vital
 * signs, activity, battery and wearing state, mapped by MyBatis-Plus to the
 * trace_watches_history_record table. Fields map to columns by name, except the serialization
 * constant.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every non-static field, so
 * adding a field changes equality too.
 */
@Data
@TableName("trace_watches_history_record")
public class TraceWatchesHistoryRecord implements Serializable {
    /**
     * Marks the primary key that MyBatis-Plus uses for by-id queries, updates and deletes.
     */
    @TableId
    private Long id;

    //设备编号
    private String deviceCode;

    //测试时间
    private Date testTime;

    /**
     * 信标major
     */
    private Integer major;

    /**
     * 信标minor
     */
    private Integer minor;

    //信号强度
    private Integer signalStrength;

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
     * 心率
     */
    private Integer hb;

    /**
     * 体温
     */
    private Double bodyTemp;

    /**
     * 高压
     */
    private Integer sbp;

    /**
     * 低压
     */
    private Integer dbp;

    /**
     * 脉率
     */
    private Integer heartBeat;

    /**
     * 卡路里
     */
    private Double cal;

    /**
     * 步数
     */
    private Integer step;

    /**
     * 电量
     */
    private Integer electricity;


    /**
     * 信号强度
     */
    private Integer rssi;

    /**
     * 设备状态
     */
    private Integer deviceState;

    /**
     * 血氧
     */
    private Integer bo;
    /**
     * 静息心率工作负荷指数
     */
    private Integer workloadValue;
    /**
     * 呼吸率工作负荷指数
     */
    private Integer respirationRateWorkloadValue;

    /**
     * 告警
     */
    private Integer alarm;

    private Long typeId;

    //接收时间
    private Date receiptTime;
    private Long projectId;
    //佩戴状态
    private Integer isWearing;
    /**
     * Kept out of column mapping; changing the value makes earlier serialized instances fail to
     * deserialize.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;


}
