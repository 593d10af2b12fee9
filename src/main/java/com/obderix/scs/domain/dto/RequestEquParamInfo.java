package com.obderix.scs.domain.dto;

import com.obderix.scs.domain.TraceWatchesPhoneWhitelist;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 手表设备指令参数
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RequestEquParamInfo {
    /**
     * 设备号
     */
    private String code;
    /**
     * SOS联系人手机号
     */
    private String phone;
    /**
     * 白名单开关 0:开启 1:关闭
     */
    private Integer wlkey;
    /**
     * 电话本/白名单
     */
    private List<TraceWatchesPhoneWhitelist> namePhones;
}
