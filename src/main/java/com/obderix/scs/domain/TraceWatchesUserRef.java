/*
 * Join row in trace_watches_user_ref that links a project to a user chosen as a safety contact for
 * watch push notifications, one row per pair. The all-args constructor order is id, projectId,
 * userId.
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
 * 智能手表推送安全负责人关联
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("trace_watches_user_ref")
public class TraceWatchesUserRef implements Serializable {
    @TableId
    private Long id;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 用户id
     */
    private Long userId;

    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
