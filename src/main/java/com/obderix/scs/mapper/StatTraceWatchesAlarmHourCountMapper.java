package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.StatTraceWatchesAlarmHourCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 智能安全手环报警小时统计表 Mapper 接口
 *
 */
@Repository
public interface StatTraceWatchesAlarmHourCountMapper extends BaseMapper<StatTraceWatchesAlarmHourCount> {

    /**
     * 获取 某日 每小时报警数
     *
     * @return
     */
    List<NameCountDate> getStatDayCount(Date now);

    /**
     * 获取 某日 每小时报警数据
     *
     * @param projectId
     * @param type
     * @return
     */
    List<NameCountDate> getTraceWatchesAlarmCount(@Param("projectId") Long projectId, @Param("type") Integer type);


}
