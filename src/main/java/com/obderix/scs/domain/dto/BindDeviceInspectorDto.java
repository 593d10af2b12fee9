package com.obderix.scs.domain.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 绑定设备巡查员
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BindDeviceInspectorDto {
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 设备类型
     */
    private Integer type;
    /**
     * 用户id集合
     */
    private List<Long> ids;
}
