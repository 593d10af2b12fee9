/*
 * Environmental sensor reading with particulate, weather and noise values, plus the device that
 * reported it and its project.
 */
package com.obderix.scs.domain.vo;

import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;

import java.util.Date;

@Data
public class AccessEnvData {
    @TableId
    private Long id;
    private Double pm25;
    private Double pm10;
    private Double tsp;
    private Double temperature;
    private Double humidity;
    private Double windDirection;
    private Double windSpeed;
    private Double pressure;
    private Double noise;
    private String deviceSn;
    private String deviceName;
    private Date time;
    private Date acceptTime;
    private Long projectId;
}
