/*
 * Holds one device's latest reported state as a MyBatis-Plus row of eng_vehicle_newest_record,
 * with Lombok generating all accessors except the hand-written testTime setter, which also derives
 * the non-column showState.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.obderix.scs.utils.DateUtils;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
@TableName("eng_vehicle_newest_record")
public class EngVehicleNewestRecord implements Serializable {
    @TableId
    private Long id;

    private String deviceCode;

    private Double lng;

    private Double lat;

    private String addr;

    private String signalType;

    private Integer rssi;

    private Integer state;

    private Integer alarm;

    private Long typeId;

    private Date receiptTime;

    private Date testTime;

    private Double speed;

    @TableField(exist = false)
    private Integer showState = 0;

    // The alarm value is shown only for records tested within the last 10 minutes
    public void setTestTime(Date testTime) {
        this.testTime = testTime;
        // Reads alarm as already set, so setAlarm must run first; otherwise, or for an older time,
        // showState keeps its prior value.
        if (testTime != null && DateUtils.isWithinLast10Minutes(testTime) && alarm != null) {
            this.showState = this.alarm;
        }
    }


    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

}
