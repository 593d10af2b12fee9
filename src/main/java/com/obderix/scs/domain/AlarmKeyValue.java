/*
 * MyBatis-Plus entity for the alarm_key_value table, pairing a camera alarm code with its display
 * text for a device.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 报警值
 */
@Data
@TableName("alarm_key_value")
public class AlarmKeyValue implements Serializable {

    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

    /**
     * Primary key; the id strategy comes from global MyBatis-Plus configuration.
     */
    @TableId
    private Long id;
    /**
     * 摄像机报警id
     */
    private Integer alarmKey;
    /**
     * 摄像机报警显示
     */
    private String alarmValue;
    /**
     * 摄像机id
     */
    private Integer device;
}
