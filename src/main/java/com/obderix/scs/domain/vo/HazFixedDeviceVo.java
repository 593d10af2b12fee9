package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.HazFixedDevice;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 固定电器设备管理表Vo
 *
 */
@EqualsAndHashCode(callSuper = false)
@Data
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class HazFixedDeviceVo extends HazFixedDevice {

    /** 使用区域名称 */
    private String areaName;

}
