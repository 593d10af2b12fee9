/*
 * Maps one row of sae_meeting_sign_in, recording one person's sign-in time for the meeting given
 * by meetingId.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 安全晨会签到
 */
@TableName(value ="sae_meeting_sign_in")
@Data
public class SaeMeetingSignIn implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 会议ID
     */
    private Long meetingId;
    /**
     * 人员ID
     */
    private Long personId;
    /**
     * 签到时间
     */
    private Date time;

    /**
     * Not a column; the serialization version stays constant.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
