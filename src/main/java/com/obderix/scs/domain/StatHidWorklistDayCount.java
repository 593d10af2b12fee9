/*
 * Maps one row of stat_hid_worklist_day_count, holding the daily counts of new, passed and overdue
 * work orders per project. The date is stored as a String, unlike the Date fields in the other
 * statistics entities.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import java.io.Serializable;
import lombok.Data;

/**
 * 隐患工单天统计表
 */
@TableName(value ="stat_hid_worklist_day_count")
@Data
public class StatHidWorklistDayCount implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 项目ID
     */
    private Long projectId;
    /**
     * 统计日期
     */
    private String date;
    /**
     * 新增工单数
     */
    private Integer newCount;
    /**
     * 通过工单数
     */
    private Integer passCount;
    /**
     * 超期工单数
     */
    private Integer overtimeCount;

    /**
     * Not a column; the serialization version stays constant.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
