package com.obderix.scs.domain.vo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 饼图数据
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PieChart {
    /**
     * 总数
     */
    private Integer sum;
    /**
     * 各项数据
     */
    private List<NameCountDate> list;
}
