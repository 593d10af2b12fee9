/*
 * Entity for trace_watches_send_content logging each message sent to a watch: the project and
 * device code, the text, the sender's id together with a stored copy of the sender's username, and
 * the send time.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 智能手表下发消息记录
 */
@Data
@TableName("trace_watches_send_content")
public class TraceWatchesSendContent implements Serializable {
    @TableId
    private Long id;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 设备编号
     */
    private String deviceCode;
    /**
     * 发送内容
     */
    private String content;
    /**
     * 发送人id
     */
    private Long userId;
    /**
     * 发送人名称
     */
    private String username;
    /**
     * 发送时间
     */
    private Date sendTime;

    /**
     * Serialization only; not a column.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
