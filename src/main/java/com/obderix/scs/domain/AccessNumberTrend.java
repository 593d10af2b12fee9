/*
 * Maps one headcount sample in access_number_trend; a row with unitId -1 holds the whole project's
 * total, so summing unit rows must leave it out to avoid counting people twice.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * (AccessNumberTrend)表实体类 用工统计
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName(value = "access_number_trend")
public class AccessNumberTrend implements Serializable {
    /**
     * The all-args constructor takes id, time, number, unitId, projectId in field order; static
     * fields are left out of it.
     */
    @TableId
    private Long id;
    /**
     * 统计时间
     */
    private Date time;
    /**
     * 在场人数
     */
    private Integer number;
    /**
     * 单位ID(-1为项目总数)
     */
    private Long unitId;
    /**
     * 项目ID
     */
    private Long projectId;

    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

}
