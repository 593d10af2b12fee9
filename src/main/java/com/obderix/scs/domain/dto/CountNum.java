/*
 * Carries count totals, with Lombok generating accessors and constructors beside one that stores
 * the alarm count as capped text.
 */
package com.obderix.scs.domain.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @ClassName: CountNum
 * @Description: 统计数据传输对象
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CountNum {
    /**总数*/
    private Integer count;
    private Integer inCount;
    /**报警数*/
    private String alarmCount;
    /**急停数*/
    private Integer SOSCount;

    /**
     * A null alarmCount throws NullPointerException when it is unboxed for the comparison.
     */
    public CountNum(Integer count, Integer inCount, Integer alarmCount, Integer SOSCount) {
        this.count = count;
        this.inCount = inCount;
        // 报警数达到999及以上时显示为"999+"
        if (alarmCount >= 999) {
            this.alarmCount = "999+";
        } else {
            // For example, 42 becomes "42", while 1000 becomes "999+".
            this.alarmCount = alarmCount + "";
        }
        this.SOSCount = SOSCount;
    }
}
