package com.obderix.scs.domain;

import com.obderix.scs.domain.vo.SafetyBodyCameraDeviceVo;
import lombok.Data;

import java.util.List;

/**
 * 执法记录仪设备分组
 */
@Data
public class SafetyBodyCameraDeviceGroup {
    /**
     * 分组id
     */
    private Long id;
    /**
     * 分组名称（单位名称）
     */
    private String name;
    /**
     * 分组下的设备
     */
    private List<SafetyBodyCameraDeviceVo> children;
}
