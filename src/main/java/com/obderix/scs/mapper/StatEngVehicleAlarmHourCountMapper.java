/*
 * Reads StatEngVehicleAlarmHourCount rows through the MyBatis-Plus BaseMapper CRUD methods and two
 * queries that return NameCountDate rows, with the same shape as the hoist mapper.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.StatEngVehicleAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface StatEngVehicleAlarmHourCountMapper extends BaseMapper<StatEngVehicleAlarmHourCount> {

    List<NameCountDate> getStatDayCount(Date startDate);

    List<NameCountDate> getEngVehicleAlarmCount(@Param("projectId") Long projectId, @Param("type") Integer type);
}
