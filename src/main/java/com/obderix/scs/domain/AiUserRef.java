/*
 * Maps ai_user_ref, linking one user to one project per row.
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
 * AI摄像头与项目人员关联表
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@TableName("ai_user_ref")
public class AiUserRef implements Serializable {

    /**
     * The all-args constructor takes id, projectId, userId; passing null for id leaves the key to
     * the configured id strategy on insert.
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
