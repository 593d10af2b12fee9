package com.obderix.scs.domain.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.obderix.scs.domain.LaborPerson;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
 * <p>
 * 有效工时统计
 * </p>
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AccessTaskTimeVo extends LaborPerson {


    /**
     * 工时
     */
    @Excel(name = "工时")
    private BigDecimal totalHours;

    /**
     * 工种名称
     */
    @Excel(name = "工种名称")
    private String workerTypeName;

    /**
     * 单位名称
     */
    private String unitName;
}
