/*
 * Holds six Integer counters that summarise a user's work orders in one response object.
 */
package com.obderix.scs.domain.vo;

import lombok.Data;

/**
 * Wrapper Integer fields stay null until set, so an unset count reads as null rather than zero.
 */
@Data
public class HidMyWorklistCountVo {
    /**
     * 全部工单
     */
    private Integer totalCount;
    /**
     * 新工单
     */
    private Integer newCount;
    /**
     * 逾期工单
     */
    private Integer overtimeCount;
    /**
     * 新发起隐患
     */
    private Integer newCreatedCount;
    /**
     * 新整改隐患
     */
    private Integer newRectificationCount;
    /**
     * 新审批隐患
     */
    private Integer newApproveCount;
}
