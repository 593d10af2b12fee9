/*
 * Exposes helmet virtual fence records as a Spring service, taking all of its data access from the
 * inherited MyBatis-Plus ServiceImpl methods bound to the fence mapper and entity.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceHelmetVirtualFence;
import com.obderix.scs.mapper.TraceHelmetVirtualFenceMapper;
import com.obderix.scs.service.TraceHelmetVirtualFenceService;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 智能安全帽电子围栏信息 服务实现类
 * </p>
 */
@Service
@RequiredArgsConstructor
public class TraceHelmetVirtualFenceServiceImpl extends ServiceImpl<TraceHelmetVirtualFenceMapper, TraceHelmetVirtualFence> implements TraceHelmetVirtualFenceService {

    /**
     * Final, so the Lombok constructor requires Spring to inject this mapper when the bean is
     * created.
     */
    private final TraceHelmetVirtualFenceMapper traceHelmetVirtualFenceMapper;
}
