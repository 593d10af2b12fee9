package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatTraceOnlineDayCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.List;

/**
 * 智能手环在线天统计表(StatTraceOnlineDayCount)表服务接口
 */
public interface StatTraceOnlineDayCountService extends IService<StatTraceOnlineDayCount> {

    /**
     * 获取14天在线离线数目
     */
    List<NameCountDate> get14DayOnlineCount(Long projectId);
}
