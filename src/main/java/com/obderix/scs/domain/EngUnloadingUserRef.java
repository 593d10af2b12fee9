/*
 * Maps eng_unloading_user_ref, listing the users of a project who receive unloading platform alarm
 * pushes, one row per project and user. The all-args constructor takes id, projectId, userId.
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
 * 卸料平台报警推送用户关联表
 */
@TableName(value ="eng_unloading_user_ref")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class EngUnloadingUserRef implements Serializable {
    /**
     * id
     */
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
