/*
 * MyBatis-Plus entity for stat_trace_online_day_count. Each row is one daily figure for a project
 * and a device type, counting the devices of that type that were online that day. Lombok @Data
 * generates the getters, setters, equals, hashCode and toString.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 定位设备在线天统计表
 */
@Data
@TableName("stat_trace_online_day_count")
public class StatTraceOnlineDayCount implements Serializable {
    @TableId
    private Long id;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 日期
     */
    private Date date;
    /**
     * 设备类型（1:手表 2:安全帽）
     */
    private Integer type;
    /**
     * 在线数量
     */
    private Integer count;

    /**
     * Static and flagged exist = false, so MyBatis-Plus never treats it as a column.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
