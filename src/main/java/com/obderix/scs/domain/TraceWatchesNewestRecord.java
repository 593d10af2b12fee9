/*
 * MyBatis-Plus entity for table trace_watches_newest_record, holding one wristband's latest
 * reading: location, vital signs, step and calorie counts, battery, alarm type, and wear and loss
 * flags. Lombok's @Data generates the getters, setters, equals, hashCode and toString, so the
 * class declares only fields. isWearing uses 0 for not worn and 1 for worn, and isMiss uses 0 for
 * online and 1 for lost, with missTime beside it.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 手环最新一条数据
 */
@Data
@TableName("trace_watches_newest_record")
public class TraceWatchesNewestRecord implements Serializable {

    /**
     * Marked as having no column so MyBatis-Plus does not map it; a fixed serialization id keeps
     * old serialized forms readable after fields are added.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

    /**
     * Primary key; no IdType is given, so key generation follows the global MyBatis-Plus setting.
     */
    @TableId
    private Long id;

    /**
     * 设备编号
     */
    private String deviceCode;

    /**
     * 测试时间
     */
    private Date testTime;

    /**
     * Major值
     */
    private Integer major;

    /**
     * Minor值
     */
    private Integer minor;

    /**
     * 信号强度
     */
    private Integer signalStrength;

    /**
     * 经
     */
    private Double lng;

    /**
     * 纬
     */
    private Double lat;

    /**
     * 地址
     */
    private String addr;

    /**
     * 定位类型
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
     * 收缩压
     */
    private Integer sbp;

    /**
     * 舒张压
     */
    private Integer dbp;

    /**
     * 心率
     */
    private Integer heartBeat;

    /**
     * 卡路里
     */
    private Double cal;

    /**
     * 计步
     */
    private Integer step;

    /**
     * 剩余电量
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
     * 血氧浓度
     */
    private Integer bo;

    /**
     * 负荷强度
     */
    private Integer workloadValue;

    /**
     * 呼吸率负荷强度
     */
    private Integer respirationRateWorkloadValue;

    /**
     * 报警类型
     */
    private Integer alarm;

    /**
     * 类型id
     */
    private Long typeId;

    /**
     * 接收时间
     */
    private Date receiptTime;

    /**
     * 所属项目
     */
    private Long projectId;

    /**
     * 是否佩戴：0表示未佩戴，1表示已佩戴
     */
    private Integer isWearing;

    /**
     * 取到位置的卫星数
     */
    private Integer locationCount;

    /**
     * 是否丢失：0表示在线，1表示丢失
     */
    private Integer isMiss;

    /**
     * 丢失时间
     */
    private Date missTime;


}
