package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngVehicleUserRef;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 车辆与人员关联信息表（车辆ID与人员一对多记录关联信息） Mapper 接口
 * </p>
 *
 */
@Repository
public interface EngVehicleUserRefMapper extends BaseMapper<EngVehicleUserRef> {
}
