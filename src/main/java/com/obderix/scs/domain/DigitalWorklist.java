/*
 * Maps digital_worklist, one permit work order for a high-risk work type in a project. Approval
 * progress is held in state (1 pending, 2 rejected, 3 approved, 4 expired). validState separately
 * tracks whether the permitted period has not started, is in force or has lapsed, and ispass
 * repeats approval as a 1 flag. Creator, supervisor, worker and approver are stored as ids, with
 * names kept beside some of them. startDate and endDate are plain strings, so comparing them
 * depends on a consistent date format.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * 数码化许可工单
 */
@TableName(value ="digital_worklist")
@Data
public class DigitalWorklist implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 项目ID
     */
    private Long projectId;
    /**
     * 高危作业类型ID
     */
    private Long typeId;
    /**
     * 工单名称
     */
    private String name;
    /**
     * 创建时间
     */
    private Date createdDate;
    /**
     * 创建人ID
     */
    private Long createdPerson;
    /**
     * 创建人名称
     */
    private String createdPersonName;
    /**
     * 监督人ID(劳务人员)
     */
    private Long supervisor;
    /**
     * 作业人ID(劳务人员)
     */
    private Long workPerson;
    /**
     * 作业人名称
     */
    private String workPersonName;
    /**
     * 审批人ID
     */
    private Long approvePerson;
    /**
     * 审批时间
     */
    private Date approveDate;
    /**
     * 作业开始日期
     */
    private String startDate;
    /**
     * 作业结束日期
     */
    private String endDate;
    /**
     * 状态(1待审批，2不通过，3通过，4已过期)
     */
    private Integer state;
    /**
     * 有效性(1未生效，2已生效，3已过期)
     */
    private Integer validState;
    /**
     * 审批是否通过(1通过)
     */
    private Integer ispass;
    /**
     * 闭环是否结束
     */
    private Integer isEnd;

    /**
     * Not a column; exist = false keeps it out of generated SQL.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
