/*
 * Maps one dts_ladder table row for MyBatis-Plus; Lombok @Data generates accessors, equals,
 * hashCode and toString.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 梯子
 *
 */
@Data
@TableName(value = "dts_ladder")
public class DtsLadder implements Serializable {
    /**
     * Marks id as the primary key MyBatis-Plus uses for lookups and updates.
     */
    @TableId
    private Long id;
    private Long projectId;
    private String type;
    private String model;
    private String serialNo;
    private String maker;
    private String yearOfManufacture;
    private String yearOfQuality;
    private String chainSize;
    private Double safeWorkingLoad;
    private Double radius;
    private String owner;
    private String registerNo;
    private String certificateNo;
    private String qpmeId;
    private String site;
    private String siteIn;
    private String siteOut;
    /**
     * Dates are plain strings, so no format is checked here.
     */
    private String dateOfTest;
    private String dateOfExpiry;
    private String remark;

    /**
     * exist = false keeps this constant out of column mapping.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
