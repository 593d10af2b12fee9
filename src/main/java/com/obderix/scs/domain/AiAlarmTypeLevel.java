/*
 * Maps ai_alarm_type_level, giving an AI alarm type a level within one project, so the same typeId
 * can carry different levels in different projects.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * AI告警类型等级
 */
@Data
@TableName("ai_alarm_type_level")
public class AiAlarmTypeLevel implements Serializable {

    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

    @TableId
    private Long id;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 告警类型id
     */
    private Long typeId;
    /**
     * 等级
     */
    private Integer level;

}
