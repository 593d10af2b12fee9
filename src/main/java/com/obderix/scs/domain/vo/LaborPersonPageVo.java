package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.LaborPerson;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 劳务人员分页对象
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class LaborPersonPageVo extends LaborPerson {
    /**
     * 单位名称
     */
    private String unitName;
    /**
     * 部门名称
     */
    private String departmentName;
}
