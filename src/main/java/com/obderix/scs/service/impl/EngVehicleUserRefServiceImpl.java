/*
 * Spring service for vehicle–user links; it defines no methods beyond a constructor, so callers
 * use the inherited MyBatis-Plus CRUD.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngVehicleUserRef;
import com.obderix.scs.mapper.EngVehicleUserRefMapper;
import com.obderix.scs.service.EngVehicleUserRefService;

import org.springframework.stereotype.Service;

@Service
public class EngVehicleUserRefServiceImpl extends ServiceImpl<EngVehicleUserRefMapper, EngVehicleUserRef> implements EngVehicleUserRefService {

	private final EngVehicleUserRefMapper engVehicleUserRefMapper;

	/**
	 * Spring supplies the mapper through this constructor, and the final field keeps it.
	 */
	public EngVehicleUserRefServiceImpl(EngVehicleUserRefMapper engVehicleUserRefMapper) {
		this.engVehicleUserRefMapper = engVehicleUserRefMapper;
	}

}
