package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EnvHistoryRecord;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 气象监测设备历史数据表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface EnvHistoryRecordMapper extends BaseMapper<EnvHistoryRecord> {
    /**
     * 功能描述：统计当日每个小时设备各参数平均值
     *
     * @param devId
     * @return : java.util.List<com.obderix.scs.domain.vo.NameCountDate>
     */
    List<NameCountDate> getEnvDataHourCount(String devId);

}
