/*
 * Maps one row of stat_labor_person_flow_month, holding a project's total, inbound and outbound
 * person counts for one month, kept as a String in monthDate rather than a date type; Lombok @Data
 * supplies the accessors.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

@Data
@TableName("stat_labor_person_flow_month")
public class StatLaborPersonFlowMonth implements Serializable {
    @TableId
    private Long id;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 人员总数
     */
    private Integer totalCount;
    /**
     * 入的人员数
     */
    private Integer inCount;
    /**
     * 出的人员数
     */
    private Integer outCount;
    /**
     * 月份
     */
    private String monthDate;
    /**
     * Marked as no column so MyBatis-Plus leaves it out of queries.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

}
