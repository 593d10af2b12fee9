package com.obderix.scs.domain.dto;

import lombok.Data;

/**
 * Fields are boxed, so a reading missing from the payload stays null, not zero.
 */
@Data
public class HelmetXingXuanRealDto {
    // deviceCode
    private String hatMac;
    private String motion;
    // 1开灯,2熄灯
    private Integer alarm;
    // 电池
    private Integer batteryLevel;
    // 光感
    private Double temp;
    //纬度
    private Double lat;
    //经度
    private Double lng;
    // 1单击报警, 2双击报警, 3摔倒
    private Integer alarmType;
    private Long timestamp;
}
