/*
 * Maps eng_hoist_alarm_type, a lookup of construction hoist alarm type names keyed by id.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 施工升降机报警类型表
 */
@TableName(value ="eng_hoist_alarm_type")
@Data
public class EngHoistAlarmType implements Serializable {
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
     * exist = false keeps this constant out of the column list.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
