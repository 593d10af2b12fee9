/*
 * Persists TraceWatchesDeviceHistory rows through MyBatis-Plus BaseMapper CRUD, plus getList, a
 * device-code query returning view objects.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceWatchesDeviceHistory;
import com.obderix.scs.domain.vo.TraceWatchesDeviceHistoryVo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 手表设备变更记录(TraceWatchesDeviceHistory)表数据库持久层
 */
@Repository
public interface TraceWatchesDeviceHistoryMapper extends BaseMapper<TraceWatchesDeviceHistory> {

    /**
     * Rows map to TraceWatchesDeviceHistoryVo, not the entity type.
     */
    List<TraceWatchesDeviceHistoryVo> getList(String deviceCode);
}
