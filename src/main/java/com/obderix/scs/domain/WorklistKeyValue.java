/*
 * Entity for worklist_key_value that maps an integer worklist category key to its display text
 * within a worklist type.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 工单类别键值对
 */
@Data
@TableName("worklist_key_value")
public class WorklistKeyValue implements Serializable {

    /**
     * Declared before the fields here, but excluded from mapping in the same way.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

    @TableId
    private Long id;
    /**
     * 工单类别键
     */
    private Integer worklistKey;
    /**
     * 工单类别显示值
     */
    private String worklistValue;
    /**
     * 工单类型
     */
    private Integer type;
}
