/*
 * Spring service for SafetyBodyCameraVirtualFence that exposes only the generic CRUD methods
 * inherited from MyBatis-Plus ServiceImpl and adds no queries of its own.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SafetyBodyCameraVirtualFence;
import com.obderix.scs.mapper.SafetyBodyCameraVirtualFenceMapper;
import com.obderix.scs.service.SafetyBodyCameraVirtualFenceService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 执法仪围栏 服务实现类
 * </p>
 *
 */
@Service
public class SafetyBodyCameraVirtualFenceServiceImpl extends ServiceImpl<SafetyBodyCameraVirtualFenceMapper, SafetyBodyCameraVirtualFence> implements SafetyBodyCameraVirtualFenceService {
    private final SafetyBodyCameraVirtualFenceMapper safetyBodyCameraVirtualFenceMapper;

    /**
     * Spring injects the mapper through this sole constructor when it creates the bean.
     */
    public SafetyBodyCameraVirtualFenceServiceImpl(SafetyBodyCameraVirtualFenceMapper safetyBodyCameraVirtualFenceMapper) {
        this.safetyBodyCameraVirtualFenceMapper = safetyBodyCameraVirtualFenceMapper;
    }
}
