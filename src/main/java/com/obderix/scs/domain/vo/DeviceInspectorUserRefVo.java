package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.DeviceInspectorUserRef;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 设备巡查人员关联Vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DeviceInspectorUserRefVo extends DeviceInspectorUserRef {
    /**
     * 用户姓名
     */
    private String realName;
    /**
     * 手机号
     */
    private String phone;
}
