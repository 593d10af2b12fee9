package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.StatEnvDataHourCount;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 环境检测设备小时数据统计表 Mapper 接口
 */
@Repository
public interface StatEnvDataHourCountMapper extends BaseMapper<StatEnvDataHourCount> {
    /**
     * 获取 某日红色预警天数
     *
     * @return
     */
    List<NameCountDate> getEnvDataDayCount();

    /**
     * 获取  某日 项目下环境检测设备数据 小时统计
     *
     * @param now
     * @return
     */
    List<NameCountDate> getEnvDataHourCountStat(@Param("date") Date now, @Param("projectId") Long projectId, @Param("devId") String devId, @Param("type") String type);
}
