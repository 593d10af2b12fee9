/*
 * Maps eng_tower_alarm_type, a lookup of tower crane alarm type names keyed by id.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 塔吊报警类型表
 */
@TableName(value ="eng_tower_alarm_type")
@Data
public class EngTowerAlarmType implements Serializable {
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
