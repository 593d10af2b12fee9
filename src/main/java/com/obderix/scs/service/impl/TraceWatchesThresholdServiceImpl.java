/*
 * Spring service giving TraceWatchesThreshold records the generic CRUD methods of MyBatis-Plus
 * ServiceImpl; no custom queries are defined here.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceWatchesThreshold;
import com.obderix.scs.mapper.TraceWatchesThresholdMapper;
import com.obderix.scs.service.TraceWatchesThresholdService;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 智能手表预警信息表 服务实现类
 * </p>
 */
@Service
@RequiredArgsConstructor
public class TraceWatchesThresholdServiceImpl extends ServiceImpl<TraceWatchesThresholdMapper, TraceWatchesThreshold> implements TraceWatchesThresholdService {

    /**
     * Being final, it becomes a parameter of the Lombok-generated constructor, so Spring supplies
     * it.
     */
    private final TraceWatchesThresholdMapper traceWatchesThresholdMapper;
}
