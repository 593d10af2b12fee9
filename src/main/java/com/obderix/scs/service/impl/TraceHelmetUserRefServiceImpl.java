/*
 * Spring service inheriting MyBatis-Plus ServiceImpl's generic CRUD operations for
 * TraceHelmetUserRef records, adding no methods of its own.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceHelmetUserRef;
import com.obderix.scs.mapper.TraceHelmetUserRefMapper;
import com.obderix.scs.service.TraceHelmetUserRefService;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 云盔-用户关联 服务实现类
 * </p>
 */
@Service
@RequiredArgsConstructor
public class TraceHelmetUserRefServiceImpl extends ServiceImpl<TraceHelmetUserRefMapper, TraceHelmetUserRef> implements TraceHelmetUserRefService {

    /**
     * Final, so the Lombok-generated constructor takes it and Spring injects it.
     */
    private final TraceHelmetUserRefMapper traceHelmetUserRefMapper;
}
