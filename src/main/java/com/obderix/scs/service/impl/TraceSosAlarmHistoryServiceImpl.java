/*
 * Exposes SOS alarm history rows as a Spring service, relying entirely on the generic MyBatis-Plus
 * ServiceImpl operations for the history mapper and entity.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceSosAlarmHistory;
import com.obderix.scs.mapper.TraceSosAlarmHistoryMapper;
import com.obderix.scs.service.TraceSosAlarmHistoryService;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * SOS告警历史信息 服务实现类
 * </p>
 */
@Service
@RequiredArgsConstructor
public class TraceSosAlarmHistoryServiceImpl extends ServiceImpl<TraceSosAlarmHistoryMapper, TraceSosAlarmHistory> implements TraceSosAlarmHistoryService {

    /**
     * Injected once through the Lombok-generated constructor because it is final.
     */
    private final TraceSosAlarmHistoryMapper traceSosAlarmHistoryMapper;
}
