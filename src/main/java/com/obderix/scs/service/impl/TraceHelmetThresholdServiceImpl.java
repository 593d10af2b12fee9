/*
 * Service for the threshold table. All behaviour comes from the MyBatis-Plus ServiceImpl base
 * class, with the mapper supplied through the constructor.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceHelmetThreshold;
import com.obderix.scs.mapper.TraceHelmetThresholdMapper;
import com.obderix.scs.service.TraceHelmetThresholdService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 智能安全帽阈值表 服务实现类
 * </p>
 *
*/
@Service
public class TraceHelmetThresholdServiceImpl extends ServiceImpl<TraceHelmetThresholdMapper, TraceHelmetThreshold> implements TraceHelmetThresholdService {

    private final TraceHelmetThresholdMapper traceHelmetThresholdMapper;

    /**
     * Constructor injection makes the mapper a required dependency fixed when the bean is created;
     * no method in this class reads the field afterwards.
     */
    public TraceHelmetThresholdServiceImpl(TraceHelmetThresholdMapper traceHelmetThresholdMapper) {
        this.traceHelmetThresholdMapper = traceHelmetThresholdMapper;
    }
}
