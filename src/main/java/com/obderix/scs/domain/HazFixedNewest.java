/*
 * Maps one row of haz_fixed_newest, holding a device serial number and a time for a project.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@TableName(value ="haz_fixed_newest")
@Data
public class HazFixedNewest implements Serializable {

    @TableId
    private Long id;
    /**
     * 所属项目ID
     */
    private Long projectId;
    /**
     * 设备sn
     */
    private String deviceSn;
    /**
     * 时间
     */
    private Date time;

    /**
     * Annotates serialVersionUID across the blank line, which excludes it from the column mapping.
     */
    @TableField(exist = false)

    private static final long serialVersionUID = 1L;
}
