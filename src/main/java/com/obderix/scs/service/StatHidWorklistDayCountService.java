package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatHidWorklistDayCount;

/**
 * 隐患单处理(StatHidWorklistDayCount)表服务接口
 */
public interface StatHidWorklistDayCountService extends IService<StatHidWorklistDayCount> {

    /**
     * 统计隐患单处理
     */
    public void setDayWorklist();
}
