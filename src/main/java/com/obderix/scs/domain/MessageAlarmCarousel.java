/*
 * Maps one row of message_alarm_carousel, a display copy of an alarm. It points back to the source
 * record through alarmId and repeats that alarm's level, type, time, device and person details,
 * along with a device type. It keeps two separate flags with opposite zero meanings: state 0 means
 * handled, while readState 0 means unread.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 告警消息轮播
 */
@TableName(value ="message_alarm_carousel")
@Data
public class MessageAlarmCarousel implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 设备类型
     */
    private Integer deviceType;
    /**
     * 处理状态(0已处理 1未处理)
     */
    private Integer state;
    /**
     * 告警记录ID
     */
    private Long alarmId;
    /**
     * 告警等级
     */
    private Integer level;
    /**
     * 告警类型ID
     */
    private Long typeId;
    /**
     * 告警时间
     */
    private Date time;
    /**
     * 设备编号
     */
    private String deviceSn;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 人员姓名
     */
    private String personName;
    /**
     * 项目ID
     */
    private Long projectId;
    /**
     * 已读状态(0未读 1已读)
     */
    private Integer readState;

    /**
     * Excluded from the column mapping; fixed serialization version.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
