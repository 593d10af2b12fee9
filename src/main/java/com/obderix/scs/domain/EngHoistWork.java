/*
 * Maps eng_hoist_work, one row per hoist work cycle stamped with time; the hoist is named by
 * deviceSn and a stored deviceName, so counting rows per deviceSn over a period gives its number
 * of cycles.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 施工升降机工作循环记录表
 */
@TableName(value ="eng_hoist_work")
@Data
public class EngHoistWork implements Serializable {
    /**
     * id
     */
    @TableId
    private Long id;

    /**
     * 升降机SN号
     */
    private String deviceSn;

    /**
     * 升降机名称
     */
    private String deviceName;

    /**
     * 工作时间
     */
    private Date time;

    /**
     * 项目id
     */
    private Long projectId;

    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
