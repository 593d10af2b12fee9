/*
 * Join row that links a whitelist contact by id to a watch by device code. One contact can be
 * attached to many devices, and one device to many contacts.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 智能手表电话白名单与设备关联
 */
@Data
@TableName("trace_watches_phone_whitelist_device_ref")
public class TraceWatchesPhoneWhitelistDeviceRef implements Serializable {
    @TableId
    private Long id;
    /**
     * 白名单id
     */
    private Long whitelistId;
    /**
     * 设备编号
     */
    private String deviceCode;

    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
