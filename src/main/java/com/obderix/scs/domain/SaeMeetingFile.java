/*
 * Maps one row of sae_meeting_file, an attachment URL linked to a meeting through meetingId. The
 * all-args constructor takes id, meetingId, fileUrl and type in that order.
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
 * 安全晨会附件
 */
@TableName(value ="sae_meeting_file")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SaeMeetingFile implements Serializable {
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
     * 文件地址
     */
    private String fileUrl;
    /**
     * 文件类型(1图片)
     */
    private Integer type;

    /**
     * Excluded from the column mapping; fixed serialization version.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
