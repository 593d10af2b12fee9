/*
 * Declares the service for EngVehicleRecord entities. It inherits the generic MyBatis-Plus CRUD
 * from IService and adds one list query that returns view objects.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngVehicleRecord;
import com.obderix.scs.domain.vo.EngVehicleRecordVo;

import java.util.List;

/**
 * <p>
 * 车辆进出场记录表 服务类
 * </p>
 *
 */
public interface EngVehicleRecordService extends IService<EngVehicleRecord> {

    /**
     * Takes a project id, an Integer flag and a plate string, and returns EngVehicleRecordVo rows,
     * not raw entities.
     */
    List<EngVehicleRecordVo> pagelist(Long projectId, Integer isPass, String plateNo);
}
