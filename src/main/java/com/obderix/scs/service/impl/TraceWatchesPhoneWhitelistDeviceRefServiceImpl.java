/*
 * Spring service for TraceWatchesPhoneWhitelistDeviceRef records; every operation it offers is
 * inherited from MyBatis-Plus ServiceImpl, which runs generic CRUD and batch calls through the
 * mapper named in its type parameters.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceWatchesPhoneWhitelistDeviceRef;
import com.obderix.scs.mapper.TraceWatchesPhoneWhitelistDeviceRefMapper;
import com.obderix.scs.service.TraceWatchesPhoneWhitelistDeviceRefService;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 智能手表白名单与手表的对应关系 服务实现类
 * </p>
 */
@Service
@RequiredArgsConstructor
public class TraceWatchesPhoneWhitelistDeviceRefServiceImpl extends ServiceImpl<TraceWatchesPhoneWhitelistDeviceRefMapper, TraceWatchesPhoneWhitelistDeviceRef> implements TraceWatchesPhoneWhitelistDeviceRefService {

    /**
     * Final field filled by the Lombok-generated constructor when Spring creates the bean.
     */
    private final TraceWatchesPhoneWhitelistDeviceRefMapper traceWatchesPhoneWhitelistDeviceRefMapper;
}
