/*
 * Maps one row of safety_body_camera_alarm_history, one alarm from a body camera, and also serves
 * as an easypoi export row. Only the four fields marked @Excel become spreadsheet columns, ordered
 * by orderNum: ID, Type, Time, Status. The replace entries turn stored values into labels; for
 * example, typeId 2 exports as Enter Fence and a null state exports as an empty cell. The person,
 * level and handling fields are stored but not exported.
 */
package com.obderix.scs.domain;

import cn.afterturn.easypoi.excel.annotation.Excel;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 执法记录仪报警记录
 */
@Data
@TableName("safety_body_camera_alarm_history")
public class SafetyBodyCameraAlarmHistory implements Serializable {
    @TableId
    private Long id;
    /**
     * 设备code
     */
    @Excel(name = "ID", width = 20, orderNum = "1")
    private String deviceCode;
    /**
     * 人员id
     */
    private Long personId;
    /**
     * 报警类型id（1:SOS 2:进入围栏 3:离开围栏）
     */
    @Excel(name = "Type", width = 20, orderNum = "2", replace = {"SOS_1", "Enter Fence_2", "Leave Fence_3", "_null"})
    private Long typeId;
    /**
     * 报警等级（1:预警 2:报警）
     */
    private Integer level;
    /**
     * 报警时间
     */
    @Excel(name = "Time", width = 25, orderNum = "5", exportFormat = "yyyy-MM-dd HH:mm:ss")
    private Date alarmTime;
    /**
     * 处理状态（0:已处理 1:未处理）
     */
    @Excel(name = "Status", width = 20, orderNum = "6", replace = {"Handled_0", "Unhandled_1", "_null"})
    private Integer state;
    /**
     * 处理内容
     */
    private String processingContent;
    /**
     * 处理时间
     */
    private Date processingTime;
    /**
     * 处理人员id
     */
    private Long userId;
    /**
     * 项目id
     */
    private Long projectId;

    /**
     * Not a column and not exported; fixed serialization version.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
