package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceWatchesPhoneWhitelistDeviceRef;

/**
 * (TraceWatchesPhoneWhitelistDeviceRef)表服务接口
 */
public interface TraceWatchesPhoneWhitelistDeviceRefService extends IService<TraceWatchesPhoneWhitelistDeviceRef> {

}
