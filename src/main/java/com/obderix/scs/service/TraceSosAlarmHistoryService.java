package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceSosAlarmHistory;

/**
 * (TraceSosAlarmHistory)表服务接口
 */
public interface TraceSosAlarmHistoryService extends IService<TraceSosAlarmHistory> {

}
