/*
 * Serves the camera alarm-type reference table through MyBatis-Plus ServiceImpl and defines no
 * methods of its own, so callers use the inherited CRUD operations. Spring supplies the mapper
 * through the only constructor.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.AiCameraAlarmTypeRef;
import com.obderix.scs.mapper.AiCameraAlarmTypeRefMapper;
import com.obderix.scs.service.AiCameraAlarmTypeRefService;

import org.springframework.stereotype.Service;

/**
 * (AiCameraAlarmTypeRef)表服务实现类
 */
@Service
public class AiCameraAlarmTypeRefServiceImpl extends ServiceImpl<AiCameraAlarmTypeRefMapper, AiCameraAlarmTypeRef> implements AiCameraAlarmTypeRefService {
    private final AiCameraAlarmTypeRefMapper aiCameraAlarmTypeRefMapper;

    public AiCameraAlarmTypeRefServiceImpl(AiCameraAlarmTypeRefMapper aiCameraAlarmTypeRefMapper) {
        this.aiCameraAlarmTypeRefMapper = aiCameraAlarmTypeRefMapper;
    }
}
