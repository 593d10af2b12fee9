/*
 * Declares the service for TraceHelmetHistoryRecord rows, adding to the inherited MyBatis-Plus
 * CRUD one query that returns a NameCountDate list for a given Date.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceHelmetHistoryRecord;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

/**
 * 智能安全帽的定位(TraceHelmetHistoryRecord)表服务接口
 */
public interface TraceHelmetHistoryRecordService extends IService<TraceHelmetHistoryRecord> {

    List<NameCountDate> getTraceHelmetOnLineDayCount(Date currentTime);
}
