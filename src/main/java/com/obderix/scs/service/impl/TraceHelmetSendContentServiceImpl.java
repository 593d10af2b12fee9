/*
 * Service for the push content table. All behaviour comes from the MyBatis-Plus ServiceImpl base
 * class, with the mapper supplied through the constructor.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceHelmetSendContent;
import com.obderix.scs.mapper.TraceHelmetSendContentMapper;
import com.obderix.scs.service.TraceHelmetSendContentService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 智能安全帽推送内容表 服务实现类
 * </p>
 *
 */
@Service
public class TraceHelmetSendContentServiceImpl extends ServiceImpl<TraceHelmetSendContentMapper, TraceHelmetSendContent> implements TraceHelmetSendContentService {

    private final TraceHelmetSendContentMapper traceHelmetSendContentMapper;

    /**
     * Constructor injection makes the mapper a required dependency fixed when the bean is created;
     * no method in this class reads the field afterwards.
     */
    public TraceHelmetSendContentServiceImpl(TraceHelmetSendContentMapper traceHelmetSendContentMapper) {
        this.traceHelmetSendContentMapper = traceHelmetSendContentMapper;
    }
}
