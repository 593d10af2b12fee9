package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngVehicleAlarmType;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 车辆报警类型 Mapper 接口
 * </p>
 */
@Repository
public interface EngVehicleAlarmTypeMapper extends BaseMapper<EngVehicleAlarmType> {

}
