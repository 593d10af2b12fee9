package com.obderix.scs.domain.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * 证件/合同将过期、已超期人员
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class LaborPersonDueVo {
    /**
     * 人员ID
     */
    private Long id;
    /**
     * 姓名
     */
    private String name;
    /**
     * 单位名称
     */
    private String unitName;
    /**
     * 编号
     */
    private String dueNo;
    /**
     * 到期日期
     */
    private Date dueDate;
}
