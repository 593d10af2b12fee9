/*
 * Extends the camera entity with type, area and algorithm names, plus a showState flag that starts
 * at 0 and is set to 2 when the alarm time is within the last ten minutes.
 */
package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.AiCamera;
import com.obderix.scs.utils.DateUtils;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;
import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class AiCameraVo extends AiCamera {

    /** 摄像头类型名称 */
    private String typeName;

    /** 地区名称 */
    private String areaName;

    /** 算法名称 */
    private List<String> alarmTypeNames;

    /** 展示状态 */
    private Integer showState = 0;

    /**
     * Replaces Lombok's generated setter, so storing the time and updating showState happen in one
     * call.
     */
    @Override
    public void setAlarmTime(Date alarmTime) {
        super.setAlarmTime(alarmTime);
        // 计算 alarmTime 是否在当前时间的最近 10 分钟之内
        boolean isWithinLast10Minutes = alarmTime != null && DateUtils.isWithinLast10Minutes(alarmTime);
        // showState is only ever raised here, so a later older or null time keeps an earlier 2.
        if (isWithinLast10Minutes) {
            showState = 2;
        }
    }

}
