/*
 * Entity for trace_helmet_file_history. Each row records one media file tied to a helmet device
 * code: its name and URL, a type of 1 for image, 2 for video or 3 for audio, the save time, and a
 * 0/1 isPrecious flag marking it important.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 智能安全帽文件历史记录
 */
@Data
@TableName("trace_helmet_file_history")
public class TraceHelmetFileHistory implements Serializable {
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
     * 文件名称
     */
    private String name;
    /**
     * 文件地址
     */
    private String url;
    /**
     * 文件类型（1:图片 2:视频 3:音频）
     */
    private Integer type;
    /**
     * 保存时间
     */
    private Date saveTime;
    /**
     * 是否重要（0:否 1:是）
     */
    private Integer isPrecious;

    /**
     * Not mapped to a column.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
