/*
 * Maps one row of haz_fixed_alarm_type, a named alarm type with a state flag.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

@TableName(value ="haz_fixed_alarm_type")
@Data
public class HazFixedAlarmType implements Serializable {

    @TableId
    private Long id;
    /**
     * 类型名称
     */
    private String name;
    /**
     * 状态
     */
    private Integer state;

    /**
     * Still annotates serialVersionUID across the blank line, so it is not mapped to a column.
     */
    @TableField(exist = false)

    private static final long serialVersionUID = 1L;
}
