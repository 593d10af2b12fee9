/*
 * Declares a history-record service for watches that adds one lookup by a code string, returning
 * view objects, to the inherited MyBatis-Plus CRUD methods.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceWatchesDeviceHistory;
import com.obderix.scs.domain.vo.TraceWatchesDeviceHistoryVo;

import java.util.List;

/**
 * (TraceWatchesDeviceHistory)表服务接口
 */
public interface TraceWatchesDeviceHistoryService extends IService<TraceWatchesDeviceHistory> {

    List<TraceWatchesDeviceHistoryVo> getList(String code);

}
