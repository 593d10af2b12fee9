/*
 * Exposes watch alarm type records as a Spring service whose data access is inherited in full from
 * MyBatis-Plus ServiceImpl over the alarm type mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceWatchesAlarmType;
import com.obderix.scs.mapper.TraceWatchesAlarmTypeMapper;
import com.obderix.scs.service.TraceWatchesAlarmTypeService;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 云手环预警类型记录表 服务实现类
 * </p>
 */
@Service
@RequiredArgsConstructor
public class TraceWatchesAlarmTypeServiceImpl extends ServiceImpl<TraceWatchesAlarmTypeMapper, TraceWatchesAlarmType> implements TraceWatchesAlarmTypeService {

    /**
     * Final field filled by the Lombok constructor, so the mapper bean must exist before this
     * service can be created.
     */
    private final TraceWatchesAlarmTypeMapper traceWatchesAlarmTypeMapper;
}
