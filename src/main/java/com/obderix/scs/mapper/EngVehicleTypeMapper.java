/*
 * Vehicle type access: BaseMapper gives generic CRUD, and pagelist returns plain EngVehicleType
 * entities.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngVehicleType;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 车辆类型表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface EngVehicleTypeMapper extends BaseMapper<EngVehicleType> {

    List<EngVehicleType> pagelist(@Param("projectId") Long projectId, @Param("type") String type);
}
