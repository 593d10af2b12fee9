package com.obderix.scs.domain.vo;

import lombok.Data;

import java.util.List;

/**
 * 定位车辆分组
 */
@Data
public class EngVehicleDeviceGroup {
    /**
     * 分组ID
     */
    private Long id;
    /**
     * 分组名称(公司名称)
     */
    private String name;
    /**
     * 分组下的车辆
     */
    private List<EngVehicleVo> children;
}
