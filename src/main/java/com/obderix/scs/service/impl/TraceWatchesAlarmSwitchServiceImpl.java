/*
 * Spring service that adds nothing beyond the generic save, query, update and delete support
 * MyBatis-Plus ServiceImpl provides for TraceWatchesAlarmSwitch rows.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceWatchesAlarmSwitch;
import com.obderix.scs.mapper.TraceWatchesAlarmSwitchMapper;
import com.obderix.scs.service.TraceWatchesAlarmSwitchService;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 云手环预警开关 服务实现类
 * </p>
 */
@Service
@RequiredArgsConstructor
public class TraceWatchesAlarmSwitchServiceImpl extends ServiceImpl<TraceWatchesAlarmSwitchMapper, TraceWatchesAlarmSwitch> implements TraceWatchesAlarmSwitchService {

    /**
     * Constructor-injected through Lombok because it is final, so it is set once when the bean is
     * created.
     */
    private final TraceWatchesAlarmSwitchMapper traceWatchesAlarmSwitchMapper;
}
