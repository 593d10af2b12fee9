/*
 * Declares the service for EngVehicle entities on top of the IService CRUD. It adds two list
 * queries, a void operation that takes an EngVehicleRecordDto, and a per-project Integer count.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngVehicle;
import com.obderix.scs.domain.dto.EngVehicleRecordDto;
import com.obderix.scs.domain.vo.EngVehicleVo;

import java.util.List;

/**
 * <p>
 * 车辆信息表 服务类
 * </p>
 *
 */
public interface EngVehicleService extends IService<EngVehicle> {

    /**
     * Returns raw EngVehicle entities, whereas getList returns EngVehicleVo view objects.
     */
    List<EngVehicle> pagelist(Long projectId, Integer type, String plateNo);

    void vehicleRecord(EngVehicleRecordDto dto);

    List<EngVehicleVo> getList(Long projectId, Long unitId, String plateNo,String description,Integer inOutStatus);

    Integer gettotalNumberOn(Long projectId);
}
