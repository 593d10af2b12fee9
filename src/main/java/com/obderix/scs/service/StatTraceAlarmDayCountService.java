package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatTraceAlarmDayCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.List;

/**
 * 智能手环报警天统计表(StatTraceAlarmDayCount)表服务接口
 */
public interface StatTraceAlarmDayCountService extends IService<StatTraceAlarmDayCount> {

    /**
     * 获取14天实时报警数目
     */
    List<NameCountDate> get14DayAlarmCount(Long projectId);

}
