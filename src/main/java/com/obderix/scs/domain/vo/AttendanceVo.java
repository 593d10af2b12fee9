/*
 * Plain data holder for one unit's attendance figures; Lombok generates accessors, toString, and
 * both the no-argument and all-arguments constructors.
 */
package com.obderix.scs.domain.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class AttendanceVo {

    /** 单位名称 */
    private String unitName;
    /** 总人数 */
    private Integer totalCount;
    /** 在场人数 */
    private Integer inCount;
    /** 不在场人数 */
    private Integer nowCount;
    /** 在场率 */
    private Double attendanceRate;

    /**
     * Declared last, so it is the final parameter of the all-arguments constructor.
     */
    private Long unitId;
}
