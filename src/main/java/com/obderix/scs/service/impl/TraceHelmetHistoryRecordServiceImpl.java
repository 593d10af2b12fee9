/*
 * Serves the history record table. Its one custom method asks the mapper for per-day online counts
 * relative to a given date and returns name, count and date rows. Generic CRUD comes from the
 * MyBatis-Plus ServiceImpl base class, and the mapper is supplied through the constructor.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceHelmetHistoryRecord;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.TraceHelmetHistoryRecordMapper;
import com.obderix.scs.service.TraceHelmetHistoryRecordService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 智能安全帽历史记录表 服务实现类
 * </p>
 *
*/
@Service
public class TraceHelmetHistoryRecordServiceImpl extends ServiceImpl<TraceHelmetHistoryRecordMapper, TraceHelmetHistoryRecord> implements TraceHelmetHistoryRecordService {

    private final TraceHelmetHistoryRecordMapper traceHelmetHistoryRecordMapper;

    /**
     * Constructor injection makes the mapper a required dependency fixed when the bean is created.
     */
    public TraceHelmetHistoryRecordServiceImpl(TraceHelmetHistoryRecordMapper traceHelmetHistoryRecordMapper) {
        this.traceHelmetHistoryRecordMapper = traceHelmetHistoryRecordMapper;
    }

    @Override
    public List<NameCountDate> getTraceHelmetOnLineDayCount(Date date) {
        // The date is passed unchanged, so the mapper's query decides which days are counted from
        // it.
        return traceHelmetHistoryRecordMapper.getTraceHelmetOnLineDayCount(date);
    }
}
