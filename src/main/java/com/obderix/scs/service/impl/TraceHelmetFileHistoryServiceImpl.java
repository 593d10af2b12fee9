/*
 * Service for the file history table. All behaviour comes from the MyBatis-Plus ServiceImpl base
 * class, with the mapper supplied through the constructor.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceHelmetFileHistory;
import com.obderix.scs.mapper.TraceHelmetFileHistoryMapper;
import com.obderix.scs.service.TraceHelmetFileHistoryService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 智能安全帽文件历史记录表 服务实现类
 * </p>
 *
*/
@Service
public class TraceHelmetFileHistoryServiceImpl extends ServiceImpl<TraceHelmetFileHistoryMapper, TraceHelmetFileHistory> implements TraceHelmetFileHistoryService {

    private final TraceHelmetFileHistoryMapper traceHelmetFileHistoryMapper;

    /**
     * Constructor injection makes the mapper a required dependency fixed when the bean is created;
     * no method in this class reads the field afterwards.
     */
    public TraceHelmetFileHistoryServiceImpl(TraceHelmetFileHistoryMapper traceHelmetFileHistoryMapper) {
        this.traceHelmetFileHistoryMapper = traceHelmetFileHistoryMapper;
    }
}
