package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngVehicleHistoryRecord;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 车辆历史记录表 Mapper 接口
 * </p>
 */
@Repository
public interface EngVehicleHistoryRecordMapper extends BaseMapper<EngVehicleHistoryRecord> {
}
