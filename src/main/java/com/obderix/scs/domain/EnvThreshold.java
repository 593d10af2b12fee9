/*
 * Maps one row of env_threshold: a warning limit and an alarm limit for one alarm type in a
 * project, valid between a start and an end time. It applies either on the weekdays stored as JSON
 * text in week or on a single date, as selected by isLoop.
 */
package com.obderix.scs.domain;

import com.alibaba.fastjson.JSONArray;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 环境报警阈值设置表
 */
@Data
@TableName("env_threshold")
public class EnvThreshold implements Serializable {

    @TableId
    private Long id;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 报警类型id
     */
    private Long typeId;
    /**
     * 预警值
     */
    private Double warnValue;
    /**
     * 报警值
     */
    private Double alarmValue;
    /**
     * 设置名称
     */
    private String name;
    /**
     * 开始时间
     */
    private Date startTime;
    /**
     * 结束时间
     */
    private Date endTime;
    /**
     * 星期（JSON数组）
     */
    private String week;
    /**
     * 是否循环 1循环 2非循环
     */
    private Integer isLoop;
    /**
     * 日期（非循环）
     */
    private Date date;
    /**
     * 星期集合
     */
    @TableField(exist = false)
    private List<Integer> weekList;

    /**
     * Not a column; the serialization version stays constant.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

    /**
     * Parses week on every call when it is non-empty, so weekList is returned only when week is
     * null or empty. For example, week "[1,3,5]" gives a new list of 1, 3 and 5, whatever
     * setWeekList stored. Malformed JSON makes the parse throw.
     */
    public List<Integer> getWeekList() {
        if (week != null && !week.isEmpty()) {
            return JSONArray.parseArray(week, Integer.class);
        }
        return weekList;
    }
}
