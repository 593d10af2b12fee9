/*
 * Extends AiAlarmTypeLevel with display names for the alarm type and algorithm. Equality also
 * compares the inherited fields.
 */
package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.AiAlarmTypeLevel;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AiAlarmTypeLevelVo extends AiAlarmTypeLevel {

    /** 告警类型名称 */
    private String typeName;

    /** 算法类型编号 */
    private String algoName;
}
