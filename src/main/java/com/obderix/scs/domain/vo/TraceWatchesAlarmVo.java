/*
 * Alarm history record extended with the device user's personal and company details for display
 * and Excel export. Overriding the alarm-time setter keeps a time-of-day string in step with the
 * inherited alarm time. Equality covers both these fields and the inherited ones.
 */
package com.obderix.scs.domain.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.obderix.scs.domain.TraceWatchesAlarmHistory;
import com.obderix.scs.utils.DateUtils;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * 追踪手表告警记录Vo
 */

@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class TraceWatchesAlarmVo extends TraceWatchesAlarmHistory {

    @Excel(name = "Device User", width = 20, orderNum = "3")
    private String personName;

    private String personEnName;
    private String username;

    @Excel(name = "Company", width = 20, orderNum = "4")
    private String unitName;

    private String tel;

    private String stcNo;

    private String wrcNo;

    /**
     * 报警时间--时分秒
     */
    private String alarmDateTime;


    /**
     * 设置报警时间
     *
     * @param alarmTime 报警时间
     */
    @Override
    public void setAlarmTime(Date alarmTime) {
        // The inherited time is stored first, then formatted with DateUtils.HMS, so alarmDateTime
        // is only refreshed when this setter is used.
        super.setAlarmTime(alarmTime);
        this.alarmDateTime = DateUtils.HMS.format(alarmTime);
    }
}
