/*
 * Maps one row of eng_vehicle_user_ref, linking a user id to a project id. The generated all-args
 * constructor takes id, projectId and userId in field order, so reordering fields silently changes
 * its meaning.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import java.io.Serializable;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 车辆与推送人员关联表
 */
@TableName(value ="eng_vehicle_user_ref")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class EngVehicleUserRef implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 项目ID
     */
    private Long projectId;
    /**
     * 用户ID
     */
    private Long userId;

    /**
     * Kept out of the column mapping; the constant version keeps serialized copies readable.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
