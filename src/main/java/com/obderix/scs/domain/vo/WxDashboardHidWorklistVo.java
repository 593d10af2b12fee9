package com.obderix.scs.domain.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 小程序数据大屏隐患工单统计 Vo类
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class WxDashboardHidWorklistVo {

    /**
     * 今日新增隐患工单量
     */
    private Integer todayNew;

    /**
     * 今日已处理隐患工单量
     */
    private Integer todayProcessed;

    /**
     * 一周内新增隐患工单量
     */
    private Integer weekNew;

    /**
     * 一周内已处理隐患工单量
     */
    private Integer weekProcessed;

    /**
     * 一月内新增隐患工单量
     */
    private Integer monthNew;

    /**
     * 一月内已处理隐患工单量
     */
    private Integer monthProcessed;
}
