/*
 * Serves watch device history through the inherited MyBatis-Plus operations, plus one lookup that
 * returns view objects by device code from a custom mapper query.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceWatchesDeviceHistory;
import com.obderix.scs.domain.vo.TraceWatchesDeviceHistoryVo;
import com.obderix.scs.mapper.TraceWatchesDeviceHistoryMapper;
import com.obderix.scs.service.TraceWatchesDeviceHistoryService;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 智能手表设备历史 服务实现类
 * </p>
 */
@Service
@RequiredArgsConstructor
public class TraceWatchesDeviceHistoryServiceImpl extends ServiceImpl<TraceWatchesDeviceHistoryMapper, TraceWatchesDeviceHistory> implements TraceWatchesDeviceHistoryService {

    /**
     * Final and injected by the Lombok constructor; the custom getList below calls it directly.
     */
    private final TraceWatchesDeviceHistoryMapper traceWatchesDeviceHistoryMapper;

    /**
     * 功能描述：根据设备编号获取确认记录
     *
     * @param code 设备编号
     * @return java.util.List<com.obderix.scs.domain.vo.TraceWatchesDeviceHistoryVo>
     */
    @Override
    public List<TraceWatchesDeviceHistoryVo> getList(String code) {
        // Forwards the device code unchanged and returns the mapper's list as is, so filtering,
        // ordering and the handling of a null or blank code are all decided by the mapper's query,
        // not here.
        return traceWatchesDeviceHistoryMapper.getList(code);
    }
}
