package com.obderix.scs.domain.dto;

import com.obderix.scs.domain.EngTowerAlarm;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @ClassName: EngTowerAlarmDto
 * @Description: 塔吊监测数据传输对象
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class EngTowerAlarmDto extends EngTowerAlarm {
    /**高度*/
    private Double craneHeight;
    /**幅度*/
    private Double craneRange;
    /**角度*/
    private Double craneRotation;
    /**重量*/
    private Double craneWeight;
    /**风速*/
    private Double craneWindSpeed;
    /**倾斜角度*/
    private Double craneTiltAngle;
    /**扭矩百分比*/
    private Double craneTorquePercentage;
}
