/*
 * Adds a camera-scoped alarm type lookup to the inherited CRUD service and delegates it to
 * AiAlarmTypeMapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.AiAlarmType;
import com.obderix.scs.mapper.AiAlarmTypeMapper;
import com.obderix.scs.service.AiAlarmTypeService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * (AiAlarmType)表服务实现类
 */
@Service
public class AiAlarmTypeServiceImpl extends ServiceImpl<AiAlarmTypeMapper, AiAlarmType> implements AiAlarmTypeService {
    private final AiAlarmTypeMapper aiAlarmTypeMapper;

    public AiAlarmTypeServiceImpl(AiAlarmTypeMapper aiAlarmTypeMapper) {
        this.aiAlarmTypeMapper = aiAlarmTypeMapper;
    }

    @Override
    public List<AiAlarmType> getListByCameraId(Long id) {
        // The id parameter goes to the mapper unchanged as its camera id argument, and a null id
        // is not checked here.
        return aiAlarmTypeMapper.getListByCameraId(id);
    }
}
