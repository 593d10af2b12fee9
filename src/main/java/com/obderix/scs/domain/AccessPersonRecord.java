/*
 * Maps one clock-in event in access_person_record: flag 0 is entry and 1 is exit, stamped with
 * time. Person name, unit and worker type sit on the row beside personId and idcard, so a record
 * can be listed without joining other tables.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * (AccessPersonRecord)表实体类 人员进出场记录
 */
@Data
@TableName(value = "access_person_record")
public class AccessPersonRecord implements Serializable {
    @TableId
    private Long id;
    /**
     * 身份证号
     */
    private String idcard;
    /**
     * 进出标识(0进场 1出场)
     */
    private Integer flag;
    /**
     * 打卡时间
     */
    private Date time;
    /**
     * 人员ID
     */
    private Long personId;
    /**
     * 人员姓名
     */
    private String personName;
    /**
     * 项目ID
     */
    private Long projectId;
    /**
     * 单位ID
     */
    private Long unitId;
    /**
     * 工种ID
     */
    private Long workerTypeId;

    /**
     * exist = false keeps MyBatis-Plus from treating the serialization constant as a column.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

}
