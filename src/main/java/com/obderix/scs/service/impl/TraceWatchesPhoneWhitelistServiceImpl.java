/*
 * Serves watch phone whitelist entries through inherited MyBatis-Plus operations and adds a lookup
 * of entries by device code through the whitelist mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceWatchesPhoneWhitelist;
import com.obderix.scs.mapper.TraceWatchesPhoneWhitelistMapper;
import com.obderix.scs.service.TraceWatchesPhoneWhitelistService;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 智能手表设备白名单 服务实现类
 * </p>
 */
@Service
@RequiredArgsConstructor
public class TraceWatchesPhoneWhitelistServiceImpl extends ServiceImpl<TraceWatchesPhoneWhitelistMapper, TraceWatchesPhoneWhitelist> implements TraceWatchesPhoneWhitelistService {

    /**
     * Final field set by the Lombok constructor; getList below calls it directly.
     */
    private final TraceWatchesPhoneWhitelistMapper traceWatchesPhoneWhitelistMapper;

    /**
     * 功能描述：获取白名单列表
     *
     * @param deviceCode 设备编号
     * @return java.util.List<com.obderix.scs.domain.TraceWatchesPhoneWhitelist>
     */
    @Override
    public List<TraceWatchesPhoneWhitelist> getList(String deviceCode) {
        // Forwards the device code to the mapper and returns its entity list unchanged; no check
        // on null or blank codes happens here.
        return traceWatchesPhoneWhitelistMapper.getList(deviceCode);
    }
}
