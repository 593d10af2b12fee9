/*
 * Maps ai_camera_type, a lookup of camera type names referenced by AiCamera.typeId.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * AI摄像头类型
 */
@Data
@TableName("ai_camera_type")
public class AiCameraType implements Serializable {

    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

    /**
     * Key strategy follows the global MyBatis-Plus setting.
     */
    @TableId
    private Long id;
    /**
     * 类型名称
     */
    private String name;

}
