/*
 * Maps digital_work_type, the high-risk work types a project defines for digital permits; editName
 * and editTime record who last changed a type and when, by name and not by user id.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * 数码化许可-高危作业类型
 */
@TableName(value ="digital_work_type")
@Data
public class DigitalWorkType implements Serializable {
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
     * 类型名称
     */
    private String name;
    /**
     * 修改人名称
     */
    private String editName;
    /**
     * 修改时间
     */
    private Date editTime;

    /**
     * Left out of the column mapping by exist = false.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
