package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceHelmetAlarmType;

/**
 * 报警类型(TraceHelmetAlarmType)表服务接口
 */
public interface TraceHelmetAlarmTypeService extends IService<TraceHelmetAlarmType> {

}
