package com.obderix.scs.domain.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 设备与绑定人员
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserDeviceVo {
    /**
     * 设备id
     */
    private Long deviceId;
    /**
     * 设备编号
     */
    private String deviceCode;
    /**
     * 人员id
     */
    private Long personId;
    /**
     * 人员姓名
     */
    private String personName;
}
