/*
 * Dashboard counts for algorithms and alarms; Lombok adds the empty and four-argument
 * constructors, and each hand-written constructor fills one subset and leaves the other fields
 * null.
 */
package com.obderix.scs.domain.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AlarmCountVo {

    /** 当日算法注册数 */
    private Integer dayCount;

    /** 未处理告警数 */
    private Integer untreatedAlarm;

    /** 总算法数 */
    private Integer all;

    /** 本周新增算法注册数 */
    private Integer weekCount;

    /**
     * Used for day, untreated and total counts; weekCount stays null.
     */
    public AlarmCountVo(Integer dayCount, Integer untreatedAlarm, Integer all) {
        this.dayCount = dayCount;
        this.untreatedAlarm = untreatedAlarm;
        this.all = all;
    }

    /**
     * Used for day and week counts; untreatedAlarm and all stay null.
     */
    public AlarmCountVo(Integer dayCount, Integer weekCount) {
        this.dayCount = dayCount;
        this.weekCount = weekCount;
    }
}
