/*
 * Maps eng_unloading_alarm_type, a lookup of unloading platform alarm type names keyed by id.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 卸料平台报警类型表
 */
@TableName(value ="eng_unloading_alarm_type")
@Data
public class EngUnloadingAlarmType implements Serializable {
    /**
     * id
     */
    @TableId
    private Long id;

    /**
     * 报警类型名称
     */
    private String name;

    /**
     * Excluded from the table mapping by exist = false.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
