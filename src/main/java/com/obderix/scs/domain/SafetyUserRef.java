/*
 * Maps one row of safety_user_ref, binding a user to a project under a type code. Unlike the other
 * reference entities, the all-args constructor order here is id, userId, type, projectId.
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
 * 安全模块人员绑定
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("safety_user_ref")
public class SafetyUserRef implements Serializable {
    @TableId
    private Long id;
    /**
     * 用户id
     */
    private Long userId;
    /**
     * 类型
     */
    private Integer type;
    /**
     * 项目id
     */
    private Long projectId;

    /**
     * Not a column; the serialization version stays constant.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
