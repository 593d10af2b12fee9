/*
 * Maps eng_tower_driver, one row each time a driver logs in to the tower crane given by deviceSn.
 * The driver's ID card number, person id, name, phone, unit and department are stored on the row,
 * so the row holds the values at login time and not a link to current person data.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 塔吊司机登录记录表
 */
@TableName(value ="eng_tower_driver")
@Data
public class EngTowerDriver implements Serializable {
    /**
     * id
     */
    @TableId
    private Long id;

    /**
     * 塔吊SN号
     */
    private String deviceSn;

    /**
     * 登录时间
     */
    private Date time;

    /**
     * 司机身份证号码
     */
    private String idCardNo;

    /**
     * 司机人员id
     */
    private Long personId;

    /**
     * 司机姓名
     */
    private String driverName;

    /**
     * 司机手机号码
     */
    private String phone;

    /**
     * 司机单位名称
     */
    private String unitName;

    /**
     * 司机所属部门
     */
    private String departmentName;

    /**
     * 项目id
     */
    private Long projectId;

    /**
     * Excluded from the table mapping by exist = false.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
