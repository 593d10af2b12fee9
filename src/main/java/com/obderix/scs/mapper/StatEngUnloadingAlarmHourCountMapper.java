/*
 * Reads StatEngUnloadingAlarmHourCount rows through the MyBatis-Plus BaseMapper CRUD methods and
 * two queries that return NameCountDate rows.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.StatEngUnloadingAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface StatEngUnloadingAlarmHourCountMapper extends BaseMapper<StatEngUnloadingAlarmHourCount> {

    List<NameCountDate> getStatDayCount(Date startDate);

    List<NameCountDate> getEngUnloadingAlarmCount(Long projectId, Integer type);
}
