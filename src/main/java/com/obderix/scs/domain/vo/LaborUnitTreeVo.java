package com.obderix.scs.domain.vo;

import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 建筑单位树结构
 * */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LaborUnitTreeVo {
    /**
     * 建筑单位
     * */
    private LaborUnitVo laborUnitVo;
    /**
     * 部门
     * */
    private List<LaborDepartmentVo> laborDepartmentVoList;
}
