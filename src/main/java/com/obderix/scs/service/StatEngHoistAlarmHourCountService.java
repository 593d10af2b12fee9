/*
 * Declares the StatEngHoistAlarmHourCount service. It adds a NameCountDate query by Date and
 * another by project and device sign.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatEngHoistAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * 塔吊/升降机 报警数量统计表（每小时全量） 服务类
 * </p>
 *
 */
public interface StatEngHoistAlarmHourCountService extends IService<StatEngHoistAlarmHourCount> {

    List<NameCountDate> getStatDayCount(Date date);

    /**
     * The deviceSign Integer is an extra selector on top of the project id.
     */
    List<NameCountDate> getEngHoistAlarmCount(Long projectId,Integer deviceSign);
}
