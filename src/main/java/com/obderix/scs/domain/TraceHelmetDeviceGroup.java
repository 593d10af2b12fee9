package com.obderix.scs.domain;

import com.obderix.scs.domain.vo.TraceHelmetDeviceVo;
import lombok.Data;

import java.util.List;

/**
 * 智能安全帽设备分组
 */
@Data
public class TraceHelmetDeviceGroup {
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
    private List<TraceHelmetDeviceVo> children;
}
