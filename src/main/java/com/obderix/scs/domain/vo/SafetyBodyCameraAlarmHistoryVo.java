/*
 * Extends the alarm history record with the device user's name, company and contact fields, and
 * equality also compares the inherited fields. EasyPoi exports only personName and unitName, with
 * Company (order 3) placed before Device User (order 4).
 */
package com.obderix.scs.domain.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.obderix.scs.domain.SafetyBodyCameraAlarmHistory;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 报警记录Vo
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SafetyBodyCameraAlarmHistoryVo extends SafetyBodyCameraAlarmHistory {
    /**
     * 用户名称
     */
    @Excel(name = "Device User", width = 20, orderNum = "4")
    private String personName;

    /**
     * 英文名称
     */
    private String personEnName;

    /**
     * 公司名称
     */
    @Excel(name = "Company", width = 20, orderNum = "3")
    private String unitName;

    /**
     * 手机号
     */
    private String tel;

    /**
     * 统一编码
     */
    private String stcNo;

    /**
     * 外部唯一id
     */
    private String wrcNo;

    private String username;
}
