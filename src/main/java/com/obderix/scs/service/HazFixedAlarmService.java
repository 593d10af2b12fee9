/*
 * Declares the HazFixedAlarm service. It adds a filtered list of view objects and two
 * NameCountDate statistics queries to the IService CRUD.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.HazFixedAlarm;
import com.obderix.scs.domain.vo.HazFixedAlarmVo;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * 固定式报警信息表 服务类
 * </p>
 *
 */
public interface HazFixedAlarmService extends IService<HazFixedAlarm> {

    /**
     * Takes two Date bounds together with unit and team ids, and returns HazFixedAlarmVo rows.
     */
    List<HazFixedAlarmVo> pagelist(Long projectId, String deviceNo, String deviceName, Date startDate, Date endDate, Integer processingStatus, Integer level, Long unitId,Long teamId);

    /**
     * Takes no arguments, unlike getHazFixedAlarmCount, which takes a project id.
     */
    List<NameCountDate> getStatHourCount();

    List<NameCountDate> getHazFixedAlarmCount(Long projectId);

}
