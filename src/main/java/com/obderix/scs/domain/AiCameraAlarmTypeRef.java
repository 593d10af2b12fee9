/*
 * Maps ai_camera_alarm_type_ref, a join table with one row per camera and alarm type pair, so a
 * camera watching three types has three rows.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 摄像头与事件关联表
 */
@Data
@TableName("ai_camera_alarm_type_ref")
public class AiCameraAlarmTypeRef implements Serializable {

    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

    @TableId
    private Long id;
    /**
     * 摄像头id
     */
    private Long cameraId;
    /**
     * 告警类型id
     */
    private Long typeId;

}
