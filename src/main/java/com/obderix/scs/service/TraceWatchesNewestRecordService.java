/*
 * Declares a service over the newest-record table for watches, adding a per-project listing and an
 * online count to the inherited MyBatis-Plus CRUD operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceWatchesNewestRecord;
import com.obderix.scs.domain.vo.TraceWatchesNewestRecordVo;

import java.util.List;

/**
 * (TraceWatchesNewestRecord)表服务接口
 */
public interface TraceWatchesNewestRecordService extends IService<TraceWatchesNewestRecord> {

    List<TraceWatchesNewestRecordVo>  getWatchesNewestList(Long buildProjectId);

    Integer  getOnLineCount(Long buildProjectId);
}
