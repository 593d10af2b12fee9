package com.obderix.scs.domain.vo;

import lombok.Data;

/**
 * 原子手表上报数据
 */
@Data
public class WatchesYuanziVo {
    /**
     * 设备IMEI
     */
    private String imei;
    /**
     * 是否在线
     */
    private Boolean isOnline;
    /**
     * 定位方式（1:GPS）
     */
    private Integer positionMode;
    /**
     * 位置（经度,纬度）
     */
    private String location;
    /**
     * 定位日期（yyMMdd）
     */
    private String locationDate;
    /**
     * 定位时间（HHmmss）
     */
    private String locationTime;
    /**
     * 心率
     */
    private String heartRate;
    /**
     * 体温
     */
    private String temperature;
    /**
     * 是否佩戴
     */
    private Boolean isWearing;
    /**
     * 血氧
     */
    private String bloodOxygen;
    /**
     * 电量
     */
    private String battery;
    /**
     * 收缩压（高压）
     */
    private String bpSystolic;
    /**
     * 舒张压（低压）
     */
    private String bpDiastolic;
    /**
     * 步数
     */
    private String stepCount;
    /**
     * 卡路里
     */
    private String calories;
    /**
     * 是否跌倒
     */
    private Boolean falldown;
    /**
     * 是否SOS求救
     */
    private Boolean sos;
}
