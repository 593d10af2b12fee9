/*
 * Pairs a project's registered-person count with a list of unit tree nodes.
 */
package com.obderix.scs.domain.vo;

import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The generated setter stores the given list itself, not a copy.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LaborUnitTreeListVo {
    /**
     * 实名制登记人数
     * */
    private Integer projectRegisterCount;
    /**
     * 建筑单位树结构集合
     * */
    private List<LaborUnitTreeVo> laborUnitTreeVoList;
}
