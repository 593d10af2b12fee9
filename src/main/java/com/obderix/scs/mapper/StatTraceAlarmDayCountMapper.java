package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.StatTraceAlarmDayCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 天报警统计表 Mapper 接口
 *
 */
@Repository
public interface StatTraceAlarmDayCountMapper extends BaseMapper<StatTraceAlarmDayCount> {
    /**
     * 获取最近14天 报警数
     *
     * @param projectId
     * @return
     */
    List<NameCountDate> get14DayAlarmCount(@Param("projectId") Long projectId);



}
