/*
 * Spring service for SafetyBodyCameraUserRef that relies solely on the generic CRUD methods
 * inherited from MyBatis-Plus ServiceImpl.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SafetyBodyCameraUserRef;
import com.obderix.scs.mapper.SafetyBodyCameraUserRefMapper;
import com.obderix.scs.service.SafetyBodyCameraUserRefService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 执法仪用户关联 服务实现类
 * </p>
 *
 */
@Service
public class SafetyBodyCameraUserRefServiceImpl extends ServiceImpl<SafetyBodyCameraUserRefMapper, SafetyBodyCameraUserRef> implements SafetyBodyCameraUserRefService {
    private final SafetyBodyCameraUserRefMapper safetyBodyCameraUserRefMapper;
    /**
     * Being the only constructor, Spring uses it to inject the mapper without needing an
     * autowiring annotation.
     */
    public SafetyBodyCameraUserRefServiceImpl(SafetyBodyCameraUserRefMapper safetyBodyCameraUserRefMapper){
        this.safetyBodyCameraUserRefMapper = safetyBodyCameraUserRefMapper;
    }
}
