/*
 * Maps eng_unloading_alarm, one alarm from an unloading platform. It keeps the device's alarm time
 * in timer and the receive time in acceptTime. realId links the reading and typeId the alarm type.
 * level 1 is a warning and 2 an alarm. state 1 is unhandled and 0 handled, with userId,
 * processingTime and processingContent describing the handling. value is text, so numeric readings
 * must be parsed.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 卸料平台报警表
 */
@TableName(value ="eng_unloading_alarm")
@Data
public class EngUnloadingAlarm implements Serializable {
    /**
     * id
     */
    @TableId
    private Long id;

    /**
     * 卸料平台SN号
     */
    private String deviceSn;

    /**
     * 卸料平台名称
     */
    private String deviceName;

    /**
     * 报警时间
     */
    private Date timer;

    /**
     * 实时数据id
     */
    private Long realId;

    /**
     * 接收时间
     */
    private Date acceptTime;

    /**
     * 报警类型id
     */
    private Long typeId;

    /**
     * 报警级别（1预警，2报警）
     */
    private Integer level;

    /**
     * 报警值
     */
    private String value;

    /**
     * 处理状态（0已处理，1未处理）
     */
    private Integer state;

    /**
     * 处理人员id
     */
    private Long userId;

    /**
     * 处理时间
     */
    private Date processingTime;

    /**
     * 处理内容
     */
    private String processingContent;

    /**
     * 项目id
     */
    private Long projectId;

    /**
     * exist = false keeps this constant out of the column mapping.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
