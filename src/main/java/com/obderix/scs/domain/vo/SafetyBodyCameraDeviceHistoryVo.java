package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.SafetyBodyCameraDeviceHistory;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 执法记录仪设备领用历史Vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SafetyBodyCameraDeviceHistoryVo extends SafetyBodyCameraDeviceHistory {
    /**
     * 人员姓名
     */
    private String personName;

    /**
     * 英文名称
     */
    private String personEnName;

    /**
     * 公司名称
     */
    private String unitName;

    /**
     * 手机号
     */
    private String tel;
}
