/*
 * Service for the AiText table, adding nothing to the generic CRUD it inherits from MyBatis-Plus
 * ServiceImpl.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.AiText;
import com.obderix.scs.mapper.AiTextMapper;
import com.obderix.scs.service.AiTextService;

import org.springframework.stereotype.Service;

/**
 * (AiText)表服务实现类
 */
@Service
public class AiTextServiceImpl extends ServiceImpl<AiTextMapper, AiText> implements AiTextService {
    /**
     * Final and set once through the constructor when Spring creates the bean.
     */
    private final AiTextMapper aiTextMapper;

    public AiTextServiceImpl(AiTextMapper aiTextMapper) {
        this.aiTextMapper = aiTextMapper;
    }
}
