package com.obderix.scs.service;

/**
 * @Description 通用业务Service
 */
public interface GeneralService {

    /**
    * @Description 每日告警统计
    */
    Integer getDayAlarmCount(Long projectId, String day, String deviceTypes);
    /**
    * @Description 统计待处理报警（仅未处理）
    */
    Integer getUntreatedAlarmCount(Long projectId, String deviceTypes);
    /***
    * @Description 统计报警（未处理与处理中的合计报警数量（现阶段根据hid表未任务状态来确认是否已经处理））
    */
    Integer getAlarmCount(Long projectId, String deviceTypes);
    /**
    * @Description 统计本周告警
    */
    Integer getWeekAlarmCount(Long projectId, String deviceTypes);
}
