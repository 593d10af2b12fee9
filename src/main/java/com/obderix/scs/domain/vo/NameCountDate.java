package com.obderix.scs.domain.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 名称-数量-日期 统计
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class NameCountDate {
    /**
     * 名称
     */
    private String name;
    /**
     * 数量
     */
    private Integer count;
    /**
     * 日期(yyyy-MM-dd)或小时
     */
    private String date;
    /**
     * 类型
     */
    private String type;
    /**
     * 编号(设备编号等)
     */
    private String code;
    /**
     * 数值(平均值等)
     */
    private Double point;
}
