/*
 * Adds a registered-person count to the unit entity.
 */
package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.LaborUnit;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Generated equals and hashCode ignore inherited fields and compare only registerCount.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LaborUnitVo extends LaborUnit {
    /**
     * 实名制登记人数
     * */
    private Integer registerCount;
}
