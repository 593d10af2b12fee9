/*
 * Entity for trace_helmet_device, one helmet's assignment, online state, stock movement, battery
 * and latest alarm. Three fields carry EasyPoi @Excel, so an entity-based export writes ID,
 * Category and Color columns ordered by orderNum and leaves out all other fields. state tracks
 * offline (0) or online (1), while inOutState separately tracks out of stock (0) or in stock (1).
 */
package com.obderix.scs.domain;

import cn.afterturn.easypoi.excel.annotation.Excel;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 智能安全帽设备
 */
@Data
@TableName("trace_helmet_device")
public class TraceHelmetDevice implements Serializable {
    @TableId
    private Long id;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 设备编号
     */
    @Excel(name = "ID", width = 20, orderNum = "1")
    private String deviceCode;
    /**
     * 领用人员id
     */
    private Long personId;
    /**
     * 设备状态（0:离线 1:在线）
     */
    private Integer state;
    /**
     * 领用时间
     */
    private Date receiveTime;
    /**
     * 电量
     */
    private Integer electricity;
    /**
     * 设备类型
     */
    @Excel(name = "Category", width = 20, orderNum = "2")
    private Integer type;
    /**
     * 颜色
     */
    @Excel(name = "Color", width = 20, orderNum = "3")
    private String color;
    /**
     * 入库时间
     */
    private Date inTime;
    /**
     * 出库时间
     */
    private Date outTime;
    /**
     * 出入库状态（0:出库 1:入库）
     */
    private Integer inOutState;
    /**
     * 最近报警等级（1:预警 2:报警）
     */
    private Integer alarmLevel;
    /**
     * 最近报警时间
     */
    private Date alarmTime;

    /**
     * Static and excluded, so neither MyBatis-Plus nor the export treats it as data.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
