/*
 * Holds one row of table dts_electric_equ_tools, an equipment or tool record in the electricity
 * domain, for MyBatis-Plus to read and write. Lombok's @Data generates the getters, setters,
 * equals, hashCode and toString.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * <p>
 * 用电-设备工具
 * </p>
 *
 */
@Data
@TableName("dts_electric_equ_tools")
public class DtsElectricEquTools implements Serializable {

    /**
     * Marked as not a column, so MyBatis-Plus leaves this serialization constant out of its column
     * mapping.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
    /**
     * Primary key that MyBatis-Plus uses for its by-id selects, updates and deletes.
     */
    @TableId
    private Long id;
    /**
     * Links the record to a project; fields without annotations map to columns by MyBatis-Plus
     * naming rules.
     */
    private Long projectId;
    /**
     * 设备工具名称
     */
    private String type;
    /**
     * 型号规格
     */
    private String model;
    /**
     * 出厂编号
     */
    private String serialNo;
    /**
     * 制造商
     */
    private String maker;
    /**
     * 年制造
     */
    private String yearOfManufacture;
    /**
     * 年检验
     */
    private String yearOfQuality;
    /**
     * 吊链直径(mm)
     */
    private String chainSize;
    /**
     * 安全工作荷载WLL(kN)
     */
    private Double safeWorkingLoad;
    /**
     * 吊环半径
     */
    private Double radius;
    /**
     * 所有者
     */
    private String owner;
    /**
     * 登记证编号
     */
    private String registerNo;
    /**
     * 证书编号
     */
    private String certificateNo;
    /**
     * 编号
     */
    private String qpmeId;
    /**
     * 存放地点
     */
    private String site;
    /**
     * 进场时间
     */
    private String siteIn;
    /**
     * 退场时间
     */
    private String siteOut;
    /**
     * 上次检测日
     */
    private String dateOfTest;
    /**
     * 有效期至
     */
    private String dateOfExpiry;

    /**
     * Free-text note; this field and the date fields above are plain Strings, so this class checks
     * no format.
     */
    private String remark;

}
