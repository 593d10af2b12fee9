/*
 * Maps one row of haz_fixed_user_ref, linking a user to a project. The all-args constructor takes
 * id, projectId and userId in that order.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@TableName(value ="haz_fixed_user_ref")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class HazFixedUserRef implements Serializable {

    @TableId
    private Long id;
    /**
     * 所属项目ID
     */
    private Long projectId;
    /**
     * 用户ID
     */
    private Long userId;

    /**
     * Applies to serialVersionUID across the blank line, which keeps it out of the columns.
     */
    @TableField(exist = false)

    private static final long serialVersionUID = 1L;
}
