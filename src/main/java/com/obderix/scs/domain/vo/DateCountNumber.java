package com.obderix.scs.domain.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 当天/当周/当月数量统计
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DateCountNumber {
    /**
     * 当天数量
     */
    private Integer day;
    /**
     * 当周数量
     */
    private Integer week;
    /**
     * 当月数量
     */
    private Integer month;
}
