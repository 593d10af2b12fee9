/*
 * Maps ai_alarm_type, a lookup pairing a display name with the algorithm type code held in
 * algoName.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * AI告警类型
 */
@Data
@TableName("ai_alarm_type")
public class AiAlarmType implements Serializable {

    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

    /**
     * Key strategy follows the global MyBatis-Plus setting.
     */
    @TableId
    private Long id;
    /**
     * 类型名称
     */
    private String name;
    /**
     * 算法类型编号
     */
    private String algoName;

}
