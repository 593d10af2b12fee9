/*
 * Persistence for usage statistics: BaseMapper supplies generic CRUD, and two custom queries
 * return trend rows for a project or unit.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.AccessNumberTrend;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 用工统计(scs_access_number_trend)，持久层
 *
 */
@Repository
public interface AccessNumberTrendMapper extends BaseMapper<AccessNumberTrend> {

    /**
     * 获取访问人数排行
     * @param date 日期
     * @param unitId 项目或用工单位id
     * @param projectId 其中一个id
     * @return
     */
    List<AccessNumberTrend> getTrend(@Param("date") String date,@Param("unitId") Long unitId, @Param("projectId") Long projectId);
    List<NameCountDate> getTrendByDate(@Param("start") Date start, @Param("end")Date end,@Param("projectId") Long projectId, @Param("unitId") Long unitId);
}
