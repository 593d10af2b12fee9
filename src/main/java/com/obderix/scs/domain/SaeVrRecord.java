/*
 * Maps one row of sae_vr_record, a VR education entry for one person in a project. It holds the
 * person's work type id, a type code and the time the entry was filled in.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * VR教育登记记录
 */
@TableName(value ="sae_vr_record")
@Data
public class SaeVrRecord implements Serializable {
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
     * 人员ID
     */
    private Long personId;
    /**
     * 工种ID
     */
    private Long workerTypeId;
    /**
     * 类型
     */
    private Integer type;
    /**
     * 填报时间(默认入库时间)
     */
    private Date createTime;

    /**
     * Excluded from the column mapping; fixed serialization version.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
