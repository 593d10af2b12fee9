/*
 * Maps one row of the hid_worklist table to a MyBatis-Plus entity, with Lombok's @Data generating
 * getters, setters, equals, hashCode and toString. Each row ties a recorded problem to its
 * project, position and level, to the people and dates for creation, rectification and
 * examination, and to Integer flags for overdue, handled, examined, passed and ended.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
@TableName("hid_worklist")
public class HidWorklist implements Serializable {

    /**
     * Marks id as the table's primary key, which MyBatis-Plus uses for its by-id lookups and
     * updates.
     */
    @TableId
    private Long id;

    /**
     * 关联ID
     */
    private Long fid;

    /**
     * 整改关联ID
     */
    private Long rectificationId;

    /**
     * 创建时间
     */
    private Date createdDate;

    /**
     * 创建人ID
     */
    private Long createdPerson;

    /**
     * 整改人ID
     */
    private Long rectificationPerson;

    /**
     * 审批人ID
     */
    private Long approvePerson;

    /**
     * 整改日期内容
     */
    private String rectificationDate;

    /**
     * 对象问题内容
     */
    private String content;

    /**
     * 整改要求
     */
    private String rectificationRequriment;

    /**
     * 类型
     */
    private Integer type;

    /**
     * 状态
     */
    private Integer state;

    /**
     * 是否逾期
     */
    private Integer overtime;

    /**
     * 是否已处理
     */
    private Integer ishandle;

    /**
     * 是否审核
     */
    private Integer isexamine;

    /**
     * 审核时间
     */
    private Date examineDate;

    /**
     * 位置
     */
    private String position;

    /**
     * 项目ID
     */
    private Long projectId;

    /**
     * 级别
     */
    private Integer level;

    /**
     * 整改内容
     */
    private String rectificationContent;

    /**
     * 审核内容
     */
    private String examineContent;

    /**
     * 审核是否通过
     */
    private Integer ispass;

    /**
     * 闭环是否结束
     */
    private Integer isEnd;

    /**
     * 整改时间
     */
    private Date rectificationTime;

    /**
     * Excluded from column mapping, so MyBatis-Plus never looks for a serialVersionUID column.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
