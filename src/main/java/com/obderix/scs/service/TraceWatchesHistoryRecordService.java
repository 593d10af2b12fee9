package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceWatchesHistoryRecord;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

/**
 * (TraceWatchesHistoryRecord)表服务接口
 */
public interface TraceWatchesHistoryRecordService extends IService<TraceWatchesHistoryRecord> {

    /**
     * 根据日期 查询 报警天数量
     */
    List<NameCountDate> getTraceWatchesAlarmDayCount(Date date);

    /**
     * 根据日期 查询 在线天数量
     */
    List<NameCountDate> getTraceWatchesOnLineDayCount(Date date);

}
