package com.obderix.scs.domain.mingdu;

import lombok.Data;

/**
 * 明度平台设备信息
 */
@Data
public class DevInfo {

    /**
     * 设备编号(sn)
     */
    private String deviceId;

    /**
     * 设备序列号
     */
    private String deviceSerial;
}
