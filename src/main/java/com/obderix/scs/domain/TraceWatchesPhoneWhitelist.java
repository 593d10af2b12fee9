/*
 * Entity for trace_watches_phone_whitelist, a named phone contact kept per project. Which watches
 * use the contact is stored separately in TraceWatchesPhoneWhitelistDeviceRef rows.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 智能手表电话白名单
 */
@Data
@TableName("trace_watches_phone_whitelist")
public class TraceWatchesPhoneWhitelist implements Serializable {
    @TableId
    private Long id;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 联系人名称
     */
    private String name;
    /**
     * 电话号码
     */
    private String phone;

    /**
     * Not mapped to a column.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
