/*
 * Maps one row of stat_env_alarm_hour_count, the number of over-limit alarms per project, device,
 * date, hour and parameter. The parameter is held as text rather than as a type id.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 环境监测超限预警小时次数统计
 */
@Data
@TableName("stat_env_alarm_hour_count")
public class StatEnvAlarmHourCount implements Serializable {

    /**
     * Database key; the device is identified separately by devid.
     */
    @TableId
    private Long id;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 设备ID
     */
    private String devid;
    /**
     * 日期
     */
    private Date date;
    /**
     * 小时
     */
    private Integer hour;
    /**
     * 参数类型（pm25、pm10、tsp等）
     */
    private String type;
    /**
     * 报警次数
     */
    private Integer count;

    /**
     * Not a column; the serialization version stays constant.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
