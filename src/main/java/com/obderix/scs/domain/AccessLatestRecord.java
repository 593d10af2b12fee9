/*
 * MyBatis-Plus entity for the access_latest_record table, holding one access record's time and
 * type plus the person, project, unit and worker type it refers to.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * (AccessLatestRecord)表实体类
 */
@Data
@TableName(value = "access_latest_record")
public class AccessLatestRecord implements Serializable {
    @TableId
    private Long id;

    private String idcard;

    private Long personId;

    private Long projectId;

    private Date recordTime;

    private Integer recordType;

    private Long unitId;

    private Long workerTypeId;

    private String unitName;

    /**
     * Excluding serialVersionUID from the table mapping keeps it from being read as a column.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

}
