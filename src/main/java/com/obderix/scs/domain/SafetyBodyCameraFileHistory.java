/*
 * Maps one row of safety_body_camera_file_history, one recorded file from a body camera in a
 * project. It stores the device user as a name string rather than an id, and the size in megabytes
 * as a double. The duration is kept as text, and fileId holds an external platform's id.
 * Importance, screenshot and deletion are each plain 0/1 integer columns.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 执法记录仪录音录像文件记录
 */
@Data
@TableName("safety_body_camera_file_history")
public class SafetyBodyCameraFileHistory implements Serializable {
    /**
     * Database key, distinct from the external fileId string.
     */
    @TableId
    private Long id;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 设备code
     */
    private String deviceCode;
    /**
     * 设备使用人
     */
    private String devicePerson;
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
     * 文件大小(MB)
     */
    private Double size;
    /**
     * 文件时长
     */
    private String timeLength;
    /**
     * 录制时间
     */
    private Date transcribeTime;
    /**
     * 保存时间
     */
    private Date saveTime;
    /**
     * 明度平台文件id
     */
    private String fileId;
    /**
     * 是否重要（0:否 1:是）
     */
    private Integer isPrecious;
    /**
     * 是否截图（0:否 1:是）
     */
    private Integer isScreenShot;
    /**
     * 是否删除（0:否 1:是）
     */
    private Integer deleted;

    /**
     * Excluded from the column mapping; fixed serialization version.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
