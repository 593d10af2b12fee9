/*
 * Maps one row of stat_env_data_day_count, the daily average reading per project, device and
 * parameter. Each row holds a single average value, not a count.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 环境监测读取数据天平均值统计
 */
@Data
@TableName("stat_env_data_day_count")
public class StatEnvDataDayCount implements Serializable {

    /**
     * Database key; the device is identified by the devid string.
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
     * 参数类型（pm25、pm10、tsp等）
     */
    private String type;
    /**
     * 平均值
     */
    private Double avg;

    /**
     * Excluded from the column mapping; fixed serialization version.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
