/*
 * Maps one row of safety_body_camera_alarm_type, an alarm type id with a name.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 执法记录仪报警类型
 */
@Data
@TableName("safety_body_camera_alarm_type")
public class SafetyBodyCameraAlarmType implements Serializable {
    @TableId
    private Long id;
    /**
     * 类型名称
     */
    private String name;

    /**
     * Excluded from the column mapping; fixed serialization version.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
