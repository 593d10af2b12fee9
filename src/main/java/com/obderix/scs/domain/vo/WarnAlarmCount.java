package com.obderix.scs.domain.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 预警/报警数量
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class WarnAlarmCount {
    /**
     * 预警数(等级1)
     */
    private long warnCount;
    /**
     * 报警数(等级2)
     */
    private long alarmCount;
}
