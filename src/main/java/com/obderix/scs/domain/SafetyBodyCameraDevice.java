/*
 * Maps a row of safety_body_camera_device to a MyBatis-Plus entity whose accessors come from
 * Lombok, except the hand-written setAlarmTime. That setter derives showState, a display value
 * that is not stored and defaults to 0, from alarmLevel when the alarm is recent, so alarmLevel
 * must be set before alarmTime.
 */
package com.obderix.scs.domain;

import cn.afterturn.easypoi.excel.annotation.Excel;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.obderix.scs.utils.DateUtils;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
@TableName("safety_body_camera_device")
public class SafetyBodyCameraDevice implements Serializable {

    @TableId
    private Long id;
    private Long projectId;
    /**
     * Easypoi exports deviceCode as the first spreadsheet column and type as the second, ordered
     * by orderNum.
     */
    @Excel(name = "ID", width = 20, orderNum = "1")
    private String deviceCode;
    private Long personId;
    private Integer state;
    private Date receiveTime;
    private Integer electricity;
    @Excel(name = "Category", width = 20, orderNum = "2")
    private Integer type;
    private Date inTime;
    private Date outTime;
    private Integer inOutState;
    private Integer alarmLevel;
    // 报警发生在最近10分钟内时，显示状态取报警级别
    public void setAlarmTime(Date alarmTime) {
        this.alarmTime = alarmTime;
        // With alarmLevel 2 and an alarm 5 minutes old, showState becomes 2; an older or null
        // alarm leaves showState as it was rather than resetting it.
        if(alarmTime!=null && DateUtils.isWithinLast10Minutes(alarmTime) && this.alarmLevel!=null) {
            this.showState = alarmLevel;
        }
    }
    private Date alarmTime;
    private String policeCode;
    private Integer isInland;
    @TableField(exist = false)
    private Integer showState=0;
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
