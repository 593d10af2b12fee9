/*
 * Maps one row of event_set_up, holding push settings per project and module type: the push
 * content, a receiver count and an on/off state. The all-args constructor follows the field order
 * id, type, content, receiver, projectId, state, so moving a field changes every call that uses
 * it.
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
 * 事件中心模块设置
 */
@TableName(value ="event_set_up")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class EventSetUp implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 模块类型
     */
    private String type;
    /**
     * 推送内容
     */
    private String content;
    /**
     * 接收人数
     */
    private Integer receiver;
    /**
     * 项目ID
     */
    private Long projectId;
    /**
     * 状态(0关闭 1开启)
     */
    private Integer state;

    /**
     * Excluded from the column mapping; fixed serialization version.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
