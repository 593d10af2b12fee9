/*
 * Entity for trace_watches_device_history recording who was issued a watch and when, keyed by
 * device code. Several rows for one code together form that watch's issue history.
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
 * 智能手表设备领用历史
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("trace_watches_device_history")
public class TraceWatchesDeviceHistory implements Serializable {
    @TableId
    private Long id;
    /**
     * 设备编号
     */
    private String deviceCode;
    /**
     * 领用人员id
     */
    private Long personId;
    /**
     * 领用时间
     */
    private Date receiveTime;

    /**
     * Serialization only; excluded from mapping.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
