/*
 * Groups five Integer headcounts into one overview object, created empty and filled through
 * setters or built at once.
 */
package com.obderix.scs.domain.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes the counts in field order, so reordering the fields changes its
 * parameter order.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class LaborOverviewCountVo {

    /**
     * 注册人数
     */
    private Integer registerCount;
    /**
     * 合同到期人数
     */
    private Integer contractDueCount;
    /**
     * 合同逾期人数
     */
    private Integer contractOverdueCount;
    /**
     * 安全编号到期人数
     */
    private Integer stcDueCount;
    /**
     * 注册编号到期人数
     */
    private Integer wrcDueCount;


}
