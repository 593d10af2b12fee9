/*
 * Exposes watch-to-user link records as a Spring service, relying wholly on the inherited
 * MyBatis-Plus ServiceImpl operations for its mapper and entity.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceWatchesUserRef;
import com.obderix.scs.mapper.TraceWatchesUserRefMapper;
import com.obderix.scs.service.TraceWatchesUserRefService;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 智能手表-用户关联 服务实现类
 * </p>
 */
@Service
@RequiredArgsConstructor
public class TraceWatchesUserRefServiceImpl extends ServiceImpl<TraceWatchesUserRefMapper, TraceWatchesUserRef> implements TraceWatchesUserRefService {

    /**
     * Final, so the Lombok constructor requires this mapper bean when the service is created.
     */
    private final TraceWatchesUserRefMapper traceWatchesUserRefMapper;
}
