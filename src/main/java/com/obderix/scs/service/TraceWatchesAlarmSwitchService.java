package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceWatchesAlarmSwitch;

/**
 * (TraceWatchesAlarmSwitch)表服务接口
 */
public interface TraceWatchesAlarmSwitchService extends IService<TraceWatchesAlarmSwitch> {

}
