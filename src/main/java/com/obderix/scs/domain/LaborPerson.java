/*
 * Maps one labor worker row of labor_person and also serves as an easypoi Excel import and export
 * model. Only fields with @Excel become sheet columns, ordered by orderNum and headed by name.
 * Date columns use the yyyy-MM-dd format. For workerTypeId, each replace entry pairs the text
 * before the underscore with the stored value after it. So 13 exports as Welder and Welder imports
 * as 13, while the entry ending in _null maps a null id to empty text. gender, type, the
 * organisation ids, state, deleted and the in and out dates stay out of the sheet.
 */
package com.obderix.scs.domain;

import cn.afterturn.easypoi.excel.annotation.Excel;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 劳务人员
 */
@TableName(value ="labor_person")
@Data
public class LaborPerson implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 姓名
     */
    @Excel(name = "Name", width = 20, orderNum = "0")
    private String name;
    /**
     * 身份证号
     */
    @Excel(name = "ID Card No.", width = 25, orderNum = "1")
    private String idCard;
    /**
     * 联系电话
     */
    @Excel(name = "Tel", width = 20, orderNum = "2")
    private String tel;
    /**
     * 出生年份
     */
    @Excel(name = "Year Of Birth", width = 15, orderNum = "3")
    private Integer bornYear;
    /**
     * 合同编号
     */
    @Excel(name = "Contract No.", width = 20, orderNum = "4")
    private String contractNo;
    /**
     * 合同到期日期
     */
    @Excel(name = "Contract Due Date", width = 20, orderNum = "5", format = "yyyy-MM-dd")
    private Date contractDueDate;
    /**
     * 安全编号
     */
    @Excel(name = "Safe Pass", width = 20, orderNum = "6")
    private String stcNo;
    /**
     * 安全编号到期日期
     */
    @Excel(name = "Safe Pass Due Date", width = 20, orderNum = "7", format = "yyyy-MM-dd")
    private Date stcDueDate;
    /**
     * 注册编号
     */
    @Excel(name = "Register No.", width = 20, orderNum = "8")
    private String wrcNo;
    /**
     * 注册编号到期日期
     */
    @Excel(name = "Register Due Date", width = 20, orderNum = "9", format = "yyyy-MM-dd")
    private Date wrcDueDate;
    /**
     * 工种ID
     */
    @Excel(name = "Job Type", width = 30, orderNum = "10", replace = {
            "Carpenter_1",
            "Piling Worker_2",
            "Waterproofing Worker_3",
            "Drainage And Culvert Worker_4",
            "Tile Setter_5",
            "Mason_6",
            "Demolition Worker_7",
            "Metalworker_8",
            "Construction Vehicle Driver_9",
            "Rigging Worker_10",
            "False Ceiling Installer_11",
            "Asbestos Removal Worker_12",
            "Welder_13",
            "Concrete And Grouting Worker_14",
            "Marble Worker_15",
            "Scaffolder_16",
            "Curtain Wall And Glazing Worker_17",
            "Flooring Installer_18",
            "Track Laying Worker_19",
            "Machinery Operator_20",
            "Painter And Decorator_21",
            "Elevator And Escalator Technician_22",
            "Electrician_23",
            "Electronics Technician_24",
            "Machinery Technician_25",
            "Registered General Worker_26",
            "Safety Administrator_27",
            "_null"})
    private Long workerTypeId;
    /**
     * 性别(1男 2女)
     */
    private Integer gender;
    /**
     * 人员类型
     */
    private Integer type;
    /**
     * 项目ID
     */
    private Long projectId;
    /**
     * 单位ID
     */
    private Long unitId;
    /**
     * 部门ID
     */
    private Long departmentId;
    /**
     * 班组ID
     */
    private Long teamId;
    /**
     * 状态(0离场 1在场)
     */
    private Integer state;
    /**
     * 删除标志(0正常 1删除)
     */
    private Integer deleted;
    /**
     * 进场日期
     */
    private String inDate;
    /**
     * 离场日期
     */
    private String outDate;

    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
