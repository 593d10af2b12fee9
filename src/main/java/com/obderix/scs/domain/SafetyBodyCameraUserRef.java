/*
 * Maps one row of safety_body_camera_user_ref, linking a user to a project for body camera alarm
 * pushes. The all-args constructor takes id, projectId and userId in that order.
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
 * 执法记录仪报警推送负责人关联
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("safety_body_camera_user_ref")
public class SafetyBodyCameraUserRef implements Serializable {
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

    /**
     * Not a column; the serialization version stays constant.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
