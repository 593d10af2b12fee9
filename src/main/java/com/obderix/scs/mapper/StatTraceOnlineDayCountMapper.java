package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.StatTraceOnlineDayCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 智能安全帽在线天统计表 Mapper 接口
 *
 */
@Repository
public interface StatTraceOnlineDayCountMapper extends BaseMapper<StatTraceOnlineDayCount> {
    /**
     * 获取 最近14天 项目下 智能安全帽在线数据
     *
     * @param projectId
     * @return
     */
    List<NameCountDate> get14DayOnlineCount(Long projectId);


}
