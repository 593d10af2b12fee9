/*
 * Maps one row of haz_fixed_alarm, one alarm raised by a fixed device in a project. It holds the
 * alarm's type, time, level and handling state, plus the handling content, time and user id.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Binds this entity to its table for MyBatis-Plus, so generic mapper queries depend on this name.
 */
@TableName(value ="haz_fixed_alarm")
@Data
public class HazFixedAlarm implements Serializable {

    /**
     * Database key, separate from the device's devid string.
     */
    @TableId
    private Long id;
    /**
     * 所属项目ID
     */
    private Long projectId;
    /**
     * 设备ID
     */
    private String devid;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 报警类型ID
     */
    private Long typeId;
    /**
     * 报警时间
     */
    private Date time;
    /**
     * 等级 1预警 2报警
     */
    private Integer level;
    /**
     * 处理状态 1待处理 0已处理
     */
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
     * 处理人员ID
     */
    private Long userId;

    /**
     * The blank line does not detach the annotation; it still applies to serialVersionUID, which
     * keeps it out of the columns.
     */
    @TableField(exist = false)

    private static final long serialVersionUID = 1L;
}
