package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceHelmetVirtualFenceDeviceRef;

/**
 * 虚拟围栏与人员安全帽绑定表(TraceHelmetVirtualFenceDeviceRef)表服务接口
 */
public interface TraceHelmetVirtualFenceDeviceRefService extends IService<TraceHelmetVirtualFenceDeviceRef> {

}
