package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceWatchesAlarmType;

/**
 * (TraceWatchesAlarmType)表服务接口
 */
public interface TraceWatchesAlarmTypeService extends IService<TraceWatchesAlarmType> {

}
