/*
 * Maps device_inspector_user_ref, naming a user as inspector in a project for one inspection type.
 * The all-args constructor takes id, projectId, userId, type in field order.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import java.io.Serializable;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 设备巡查人员关联
 */
@TableName(value ="device_inspector_user_ref")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DeviceInspectorUserRef implements Serializable {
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
     * 用户ID
     */
    private Long userId;
    /**
     * 巡查类型
     */
    private Integer type;

    /**
     * exist = false keeps this constant out of the table mapping.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
