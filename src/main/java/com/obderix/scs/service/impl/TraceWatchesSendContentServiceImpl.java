/*
 * Exposes watch alarm send-content configuration as a Spring service whose data access comes
 * entirely from the MyBatis-Plus ServiceImpl methods over its mapper and entity.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceWatchesSendContent;
import com.obderix.scs.mapper.TraceWatchesSendContentMapper;
import com.obderix.scs.service.TraceWatchesSendContentService;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 云手环预警发送信息配置表 服务实现类
 * </p>
 */
@Service
@RequiredArgsConstructor
public class TraceWatchesSendContentServiceImpl extends ServiceImpl<TraceWatchesSendContentMapper, TraceWatchesSendContent> implements TraceWatchesSendContentService {

    /**
     * Injected once through the Lombok-generated constructor because the field is final.
     */
    private final TraceWatchesSendContentMapper traceWatchesSendContentMapper;
}
