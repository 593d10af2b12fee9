/*
 * Maps one row of sae_meeting, a safety meeting in a project. It holds a type code, a length,
 * start and end times, and the creating user's id together with a stored copy of that user's name.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 安全晨会
 */
@TableName(value ="sae_meeting")
@Data
public class SaeMeeting implements Serializable {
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
     * 会议类型(1-4:15分钟的倍数 5:2小时 6:3小时)
     */
    private Integer type;
    /**
     * 会议时长
     */
    private Integer length;
    /**
     * 开始时间
     */
    private Date startTime;
    /**
     * 结束时间
     */
    private Date endTime;
    /**
     * 创建用户ID
     */
    private Long userId;
    /**
     * 创建用户姓名
     */
    private String userRealName;

    /**
     * Not a column; the serialization version stays constant.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
