/*
 * Spring service for SafetyBodyCameraVirtualFenceDeviceRef entities; all of its operations are the
 * generic create, read, update and delete methods that MyBatis-Plus ServiceImpl supplies through
 * the mapper type named in its generic parameters.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SafetyBodyCameraVirtualFenceDeviceRef;
import com.obderix.scs.mapper.SafetyBodyCameraVirtualFenceDeviceRefMapper;
import com.obderix.scs.service.SafetyBodyCameraVirtualFenceDeviceRefService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 执法仪虚拟围栏&设备 服务实现类
 * </p>
 *
 */
@Service
public class SafetyBodyCameraVirtualFenceDeviceRefServiceImpl extends ServiceImpl<SafetyBodyCameraVirtualFenceDeviceRefMapper, SafetyBodyCameraVirtualFenceDeviceRef> implements SafetyBodyCameraVirtualFenceDeviceRefService {
    private final SafetyBodyCameraVirtualFenceDeviceRefMapper safetyBodyCameraVirtualFenceDeviceRefMapper;
    /**
     * As the sole constructor, Spring calls it with the matching mapper bean, and the final field
     * cannot be reassigned afterwards.
     */
    public SafetyBodyCameraVirtualFenceDeviceRefServiceImpl(SafetyBodyCameraVirtualFenceDeviceRefMapper safetyBodyCameraVirtualFenceDeviceRefMapper) {
        this.safetyBodyCameraVirtualFenceDeviceRefMapper = safetyBodyCameraVirtualFenceDeviceRefMapper;
    }
}
