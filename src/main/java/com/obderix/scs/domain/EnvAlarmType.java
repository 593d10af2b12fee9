/*
 * Maps one row of env_alarm_type: a named alarm type, the parameter text it measures, and a state
 * flag.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 环境报警类型表
 */
@Data
@TableName("env_alarm_type")
public class EnvAlarmType implements Serializable {

    @TableId
    private Long id;
    /**
     * 类型名称
     */
    private String name;
    /**
     * 类型参数（pm25、pm10、tsp等）
     */
    private String type;
    /**
     * 状态
     */
    private Integer state;

    /**
     * Not a column; the serialization version stays fixed so stored or cached instances keep
     * deserializing.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
