/*
 * Declares the service for StatHazFixedAlarmHourCount rows, adding a per-Date count and a
 * per-project count to the inherited MyBatis-Plus IService CRUD.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatHazFixedAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

/**
 * 定点视频监控超时（视频离线和人脸识别失败）小时统计表(StatHazFixedAlarmHourCount)表服务接口
 */
public interface StatHazFixedAlarmHourCountService extends IService<StatHazFixedAlarmHourCount> {

    public List<NameCountDate> getStatDayCount(Date dateTime);

    /**
     * hazFixedId is an Integer while currentProjectId is a Long, matching the other alarm
     * hour-count services here.
     */
    List<NameCountDate>  getHazFixedAlarmCount(Long currentProjectId,  Integer hazFixedId);

}
