/*
 * Binds the AI area entity to its mapper via MyBatis-Plus ServiceImpl, so every operation offered
 * is an inherited CRUD method. Spring injects the mapper through the single constructor.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.AiArea;
import com.obderix.scs.mapper.AiAreaMapper;
import com.obderix.scs.service.AiAreaService;

import org.springframework.stereotype.Service;

/**
 * (AiArea)表服务实现类
 */
@Service
public class AiAreaServiceImpl extends ServiceImpl<AiAreaMapper, AiArea> implements AiAreaService {
    private final AiAreaMapper aiAreaMapper;

    public AiAreaServiceImpl(AiAreaMapper aiAreaMapper) {
        this.aiAreaMapper = aiAreaMapper;
    }
}
