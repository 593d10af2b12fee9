package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngVehicleData;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 车辆各个基地最新报警表 Mapper 接口
 * </p>
 */
@Repository
public interface EngVehicleDataMapper extends BaseMapper<EngVehicleData> {
}
