/*
 * Holds one row of the dts_fan_dynamo table as a MyBatis-Plus entity, with Lombok generating
 * accessors, equals, hashCode and toString. Test and expiry dates and years are kept as plain
 * strings, so any ordering or validation happens outside this class.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * Binds the class to the dts_fan_dynamo table explicitly rather than to a name derived from the
 * class name.
 */
@TableName("dts_fan_dynamo")
@Data
public class DtsFanDynamo implements Serializable {

    /**
     * Marks id as the primary key that MyBatis-Plus uses for its by-id operations.
     */
    @TableId
    private Long id;
    /**
     * 环保许可证号
     */
    private String airPollutionControlPermitNo;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 类型
     */
    private String type;
    /**
     * 型号
     */
    private String model;
    /**
     * 序列号
     */
    private String serialNo;
    /**
     * 制造商
     */
    private String maker;
    /**
     * 制造年份
     */
    private String yearOfManufacture;
    /**
     * 合格年份
     */
    private String yearOfQuality;
    /**
     * 链条大小
     */
    private String chainSize;
    /**
     * 安全工作载荷
     */
    private Double safeWorkingLoad;
    /**
     * 半径
     */
    private Double radius;
    /**
     * 拥有者
     */
    private String owner;
    /**
     * 注册号
     */
    private String registerNo;
    /**
     * 合格证书号
     */
    private String certificateNo;
    private String qpmeId;
    /**
     * 存放地点
     */
    private String site;
    /**
     * 存放地点（进）
     */
    private String siteIn;
    /**
     * 存放地点（出）
     */
    private String siteOut;
    /**
     * 测试日期
     */
    private String dateOfTest;
    /**
     * 到期日
     */
    private String dateOfExpiry;
    private String remark;

    /**
     * Keeps the serialization version out of the column mapping so it is never treated as a table
     * field.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
