/*
 * Vehicle latest-record access: BaseMapper supplies generic CRUD, and pagelist returns
 * EngVehicleLatestRecordVo rows rather than entities.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngVehicleLatestRecord;
import com.obderix.scs.domain.vo.EngVehicleLatestRecordVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 车辆最新位置与状态表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface EngVehicleLatestRecordMapper extends BaseMapper<EngVehicleLatestRecord> {

    List<EngVehicleLatestRecordVo> pagelist(@Param("projectId") Long projectId, @Param("name") String name
            , @Param("plateNo") String plateNo);
}
