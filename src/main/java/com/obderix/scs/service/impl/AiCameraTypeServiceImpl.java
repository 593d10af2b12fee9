/*
 * Service for the AiCameraType table; the only behavior it has comes from the generic CRUD it
 * inherits from MyBatis-Plus ServiceImpl.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.AiCameraType;
import com.obderix.scs.mapper.AiCameraTypeMapper;
import com.obderix.scs.service.AiCameraTypeService;

import org.springframework.stereotype.Service;

/**
 * (AiCameraType)表服务实现类
 */
@Service
public class AiCameraTypeServiceImpl extends ServiceImpl<AiCameraTypeMapper, AiCameraType> implements AiCameraTypeService {
    /**
     * Final and set once by constructor injection, so it cannot be replaced after Spring builds
     * the bean.
     */
    private final AiCameraTypeMapper aiCameraTypeMapper;

    public AiCameraTypeServiceImpl(AiCameraTypeMapper aiCameraTypeMapper) {
        this.aiCameraTypeMapper = aiCameraTypeMapper;
    }
}
