/*
 * Maps one row of the work_inspection_application table to a MyBatis-Plus entity, with Lombok's
 * @Data generating the getters, setters, equals, hashCode and toString. The row records one
 * inspection request. It holds the project and contract identifiers, and an id, name and signature
 * each for the applicant, the approver and the inspector. It also holds the request, approval,
 * inspection and recheck dates, and Integer flags for permission, recheck and completion. The
 * state code tracks how far the request has progressed. Id is the table's primary key through
 * @TableId; the other instance fields map to columns by MyBatis-Plus's default naming.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * (WorkInspectionApplication)实体类
 *
 */
@Data
@TableName("work_inspection_application")
public class WorkInspectionApplication implements Serializable {
    /**
     * Marking the field exist = false keeps MyBatis-Plus from treating it as a column. The fixed
     * value 1L is the stream version that Java serialization checks; changing it makes previously
     * serialized instances fail to deserialize.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
    /**
     * 主键
     */
    @TableId
    private Long id;
    /*
     * 项目名称
     * */
    private String project;
    /*
     * 合同号
     * */
    private String contractNo;
    /*
     * 承包商
     * */
    private String contractor;
    /*
     * 施工图编号
     * */
    private String sketchNo;
    /*
     * 序号
     * */
    private String serialNo;
    /*
     * 发出日期
     * */
    private Date applicantDate;
    /*
     * 设计
     * */
    private String designation;
    /*
     * 文员
     * */
    private String clerks;
    /*
     * 审批人id
     * */
    private Long approverId;
    /*
     * 审批人
     * */
    private String approver;
    /*
     * 工作区域
     * */
    private String location;
    /*
     * 工作描述
     * */
    private String description;
    /*
     * 需进行（验收）
     * */
    private String proposed;
    /*
     * 工作如期熟练
     * */
    private Integer workIsFound;
    /*
     * 工作许可
     * */
    private Integer isPermission;
    /*
     * 否，理由
     * */
    private String reasons;
    /*///
     * 状态（1承包商发起申请，待审批签字，2审批，待检验人填写时间，3检验，待安排时间，复检，4添加执行检验，5）
     * */
    private Integer state;
    /*
     * 项目id
     * */
    private Long projectId;
    /*
     * 申请人id
     * */
    private Long applicantId;
    /*
     * 申请人
     * */
    private String applicant;
    /*
     * 检验人id
     * */
    private Long inspectorId;
    /*
     * 检验人
     * */
    private String inspector;
    /*
     * 检验日期
     * */
    private Date inspectDate;
    /*
     * 发出人签字
     * */
    private String applicantSign;
    /*
     * 审批签字
     * */
    private String approverSign;
    /*
     * 检验人签字
     * */
    private String inspectorSign;
    /*
     * 是否需要复检
     * */
    private Integer isReschedule;
    /*
     * 申请人时间
     * */
    private Date applicantTime;
    /*
     * 检验时间
     * */
    private Date inspectorTime;
    /*
     * 审批时间
     * */
    private Date approveTime;
    /*
     * 复检时间
     * */
    private Date approveDate;
    /*
     * 是否结束
     * */
    private Integer isOver;

}
