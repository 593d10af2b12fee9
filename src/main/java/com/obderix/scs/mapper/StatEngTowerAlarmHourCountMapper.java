/*
 * A mapper for StatEngTowerAlarmHourCount rows with two NameCountDate queries: one filtered by
 * project and an Integer type through @Param keys, and one taking a single start date.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.StatEngTowerAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface StatEngTowerAlarmHourCountMapper extends BaseMapper<StatEngTowerAlarmHourCount> {
    List<NameCountDate> getEngTowerAlarmCount(@Param("projectId") Long projectId, @Param("type") Integer type);

    /**
     * With one unannotated Date argument, the statement may refer to it by any name. MyBatis sends
     * java.util.Date as a timestamp by default.
     */
    List<NameCountDate> getStatDayCount(Date startDate);
}
