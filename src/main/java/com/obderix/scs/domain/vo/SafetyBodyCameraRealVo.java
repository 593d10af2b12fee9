/*
 * Holds one device's latest position reading: coordinates in both Baidu and WGS84 systems,
 * altitude, heading, speed and a time string.
 */
package com.obderix.scs.domain.vo;

import lombok.Data;

import java.util.Date;

/**
 * Lombok generates accessors, equals, hashCode and toString for every field, including the Date
 * field used only for queries.
 */
@Data
public class SafetyBodyCameraRealVo {
    private String devSn;
    /**百度纬度*/
    private String latBd;
    /**百度经度*/
    private String lngBd;
    /**WGS84纬度*/
    private String latWgs;
    /**WGS84经度*/
    private String lngWgs;
    /**手机海拔高度*/
    private String altitude;
    /**设备方向角*/
    private String direction;
    /**设备行进速度*/
    private String speed;
    /**最新时间*/
    private String sysTime;

    //以下为查询使用字段
    private Date sysTimeStr;
}
