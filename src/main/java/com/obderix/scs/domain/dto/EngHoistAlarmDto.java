package com.obderix.scs.domain.dto;

import com.obderix.scs.domain.EngHoistAlarm;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @ClassName: EngHoistAlarmDto
 * @Description: 施工升降机监测数据传输对象
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class EngHoistAlarmDto extends EngHoistAlarm {
    /**前门锁状态*/
    private Integer frontDoorLock;
    /**后门锁状态*/
    private Integer afterDoorLock;
    /**载重状态*/
    private Integer weightAlarm;
    /**高度状态*/
    private Integer heightAlarm;
    /**速度状态*/
    private Integer speedAlarm;
    /**乘员状态*/
    private Integer peopleAlarm;
    /**倾斜状态*/
    private Integer tiltAlarm;
    /**载重值*/
    private Double weight;
    /**乘员值*/
    private Double peopleNum;
    /**高度值*/
    private Double height;
    /**速度值*/
    private Double speed;
    /**风速值*/
    private Double windSpeed;
    /**倾斜角度1*/
    private Double realTimeGradient1;
    /**倾斜角度2*/
    private Double realTimeGradient2;
}
