package com.obderix.scs.domain.vo;

import lombok.Data;

/**
 * 执法记录仪在线状态消息
 */
@Data
public class SafetyBodyCameraOnlineVo {
    /**
     * 设备识别码
     */
    private String devSn;
    /**
     * 是否在线
     */
    private Boolean online;
}
