/*
 * Serves watch history records through inherited MyBatis-Plus operations and adds two per-day
 * statistics queries that take a reference date and return name, count and date rows from the
 * history mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceWatchesHistoryRecord;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.TraceWatchesHistoryMapper;
import com.obderix.scs.service.TraceWatchesHistoryRecordService;

import java.util.Date;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 智能手表运动历史信息 服务实现类
 * </p>
 */
@Service
@RequiredArgsConstructor
public class TraceWatchesHistoryRecordServiceImpl extends ServiceImpl<TraceWatchesHistoryMapper, TraceWatchesHistoryRecord> implements TraceWatchesHistoryRecordService {

    /**
     * Final and set by the Lombok constructor; both statistics methods below delegate to it.
     */
    private final TraceWatchesHistoryMapper traceWatchesHistoryMapper;

    /**
     * 功能描述：获取当日及最近7日预警信息
     *
     * @param date 统计日期
     * @return java.util.List<com.obderix.scs.domain.vo.NameCountDate>
     */
    @Override
    public List<NameCountDate> getTraceWatchesAlarmDayCount(Date date) {
        // Hands the date straight to the mapper, which computes the alarm counts for that day and
        // the preceding days; nothing here validates or adjusts the date or the result.
        return traceWatchesHistoryMapper.getTraceWatchesAlarmDayCount(date);
    }

    /**
     * 功能描述：获取在线人数统计
     *
     * @param date 统计日期
     * @return java.util.List<com.obderix.scs.domain.vo.NameCountDate>
     */
    @Override
    public List<NameCountDate> getTraceWatchesOnLineDayCount(Date date) {
        // Delegates the online-count statistics for the given date to the mapper and returns its
        // rows unchanged, so the grouping and counting happen entirely in the mapper's query.
        return traceWatchesHistoryMapper.getTraceWatchesOnLineDayCount(date);
    }


}
