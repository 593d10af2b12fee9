/*
 * Vehicle entry/exit record access: BaseMapper gives generic CRUD, and pagelist returns
 * EngVehicleRecordVo rows.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngVehicleRecord;
import com.obderix.scs.domain.vo.EngVehicleRecordVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 车辆进出表 Mapper 接口
 * </p>
 */
@Repository
public interface EngVehicleRecordMapper extends BaseMapper<EngVehicleRecord> {

    List<EngVehicleRecordVo> pagelist(@Param("projectId") Long projectId, @Param("inOutType") Integer inOutType
            , @Param("plateNo") String plateNo);
}
