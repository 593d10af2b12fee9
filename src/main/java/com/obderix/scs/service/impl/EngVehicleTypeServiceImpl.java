/*
 * Spring service for vehicle types, inheriting CRUD from the MyBatis-Plus ServiceImpl and adding
 * one filtered listing.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngVehicleType;
import com.obderix.scs.mapper.EngVehicleTypeMapper;
import com.obderix.scs.service.EngVehicleTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EngVehicleTypeServiceImpl extends ServiceImpl<EngVehicleTypeMapper, EngVehicleType> implements EngVehicleTypeService {
    @Autowired
    private EngVehicleTypeMapper engVehicleTypeMapper;

    @Override
    public List<EngVehicleType> pagelist(Long projectId, String type) {
        // Forwards the project id and type filter unchanged, and the mapper's query decides how a
        // null type is treated.
        return engVehicleTypeMapper.pagelist(projectId,type);
    }
}
