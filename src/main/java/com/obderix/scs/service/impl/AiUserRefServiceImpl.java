/*
 * Service for the AiUserRef table; all its operations are the generic CRUD inherited from
 * MyBatis-Plus ServiceImpl.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.AiUserRef;
import com.obderix.scs.mapper.AiUserRefMapper;
import com.obderix.scs.service.AiUserRefService;

import org.springframework.stereotype.Service;

/**
 * (AiUserRef)表服务实现类
 */
@Service
public class AiUserRefServiceImpl extends ServiceImpl<AiUserRefMapper, AiUserRef> implements AiUserRefService {
    /**
     * Final and set once through the constructor, so it stays fixed for the bean's lifetime.
     */
    private final AiUserRefMapper aiUserRefMapper;

    public AiUserRefServiceImpl(AiUserRefMapper aiUserRefMapper) {
        this.aiUserRefMapper = aiUserRefMapper;
    }
}
