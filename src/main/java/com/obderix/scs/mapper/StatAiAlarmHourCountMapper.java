/*
 * A mapper for StatAiAlarmHourCount rows that adds one query. Given a Date, it returns
 * NameCountDate rows, and the list is empty rather than null when nothing matches.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.StatAiAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface StatAiAlarmHourCountMapper extends BaseMapper<StatAiAlarmHourCount> {

    /**
     * 获取具体告警一天中各个小时告警次数
     *
     * @param date
     * @return
     */
    List<NameCountDate> getStatDayCount(Date date);
}
