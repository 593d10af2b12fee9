/*
 * Exposes fence-to-device link records as a Spring service whose create, read, update and delete
 * operations all come from the MyBatis-Plus ServiceImpl base class, which works through the mapper
 * named as its first type parameter.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceHelmetVirtualFenceDeviceRef;
import com.obderix.scs.mapper.TraceHelmetVirtualFenceDeviceRefMapper;
import com.obderix.scs.service.TraceHelmetVirtualFenceDeviceRefService;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 围栏与设备的对应关系 服务实现类
 * </p>
 */
@Service
@RequiredArgsConstructor
public class TraceHelmetVirtualFenceDeviceRefServiceImpl extends ServiceImpl<TraceHelmetVirtualFenceDeviceRefMapper, TraceHelmetVirtualFenceDeviceRef> implements TraceHelmetVirtualFenceDeviceRefService {

    /**
     * Set once by the Lombok-generated constructor, since the field is final, so Spring must
     * supply this mapper bean when the service is built.
     */
    private final TraceHelmetVirtualFenceDeviceRefMapper traceHelmetVirtualFenceDeviceRefMapper;
}
