/*
 * Join row in trace_helmet_virtual_fence_device_ref that assigns a helmet device to an electronic
 * fence within a project. Unlike the code-keyed helmet tables, it refers to the device by id.
 * Lombok supplies both a no-args and an all-args constructor.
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
 * 智能安全帽电子围栏与设备关联
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("trace_helmet_virtual_fence_device_ref")
public class TraceHelmetVirtualFenceDeviceRef implements Serializable {
    @TableId
    private Long id;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 设备id
     */
    private Long deviceId;
    /**
     * 围栏id
     */
    private Long fenceId;

    /**
     * Serialization only; not a column.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
