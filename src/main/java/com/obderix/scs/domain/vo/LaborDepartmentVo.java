/*
 * Adds an Integer registration count to the LaborDepartment entity.
 */
package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.LaborDepartment;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Equality ignores inherited fields, and the all-args constructor takes only registerCount.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
public class LaborDepartmentVo extends LaborDepartment {

    private Integer registerCount;
}
