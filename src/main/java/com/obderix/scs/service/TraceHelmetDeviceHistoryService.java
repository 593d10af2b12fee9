/*
 * Declares the service for TraceHelmetDeviceHistory rows, adding to MyBatis-Plus CRUD a lookup
 * returning history views for one device code.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceHelmetDeviceHistory;
import com.obderix.scs.domain.vo.TraceHelmetDeviceHistoryVo;

import java.util.List;

/**
 * (TraceHelmetDeviceHistory)表服务接口
 */
public interface TraceHelmetDeviceHistoryService extends IService<TraceHelmetDeviceHistory> {

    List<TraceHelmetDeviceHistoryVo> getList(String deviceCode);
}
