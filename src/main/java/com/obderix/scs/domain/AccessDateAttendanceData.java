/*
 * Maps one row of access_date_attendance_data, recording a person's attendance on a day for a
 * project and unit; date is a yyyy-MM-dd string, which sorts as text in date order, e.g.
 * 2023-09-30 before 2023-10-01.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * (AccessDateAttendanceData)表实体类 用工日期-出勤
 */
@Data
@TableName(value = "access_date_attendance_data")
public class AccessDateAttendanceData implements Serializable {
    /**
     * No IdType is given, so the key strategy comes from the global MyBatis-Plus configuration.
     */
    @TableId
    private Long id;
    /**
     * 日期(yyyy-MM-dd)
     */
    private String date;
    /**
     * 身份证号
     */
    private String idcard;
    /**
     * 人员ID
     */
    private Long personId;
    /**
     * 项目ID
     */
    private Long projectId;
    /**
     * 单位ID
     */
    private Long unitId;
    /**
     * 单位名称
     */
    private String unitName;

    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

}
