/*
 * Entity for trace_watches_alarm_switch. Each row pairs a watch alarm type id with a project id.
 * There is no flag column, so turning a type back on means removing its row rather than updating
 * it.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 智能手表报警类型开关（存在记录即关闭该类型报警）
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("trace_watches_alarm_switch")
public class TraceWatchesAlarmSwitch implements Serializable {
    @TableId
    private Long id;
    /**
     * 报警类型id
     */
    private Long typeId;
    /**
     * 项目id
     */
    private Long projectId;

    /**
     * Not a column; serialization only.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
