/*
 * Environment device service exposing the inherited CRUD methods plus one filtered device list
 * forwarded to the mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EnvDevice;
import com.obderix.scs.mapper.EnvDeviceMapper;
import com.obderix.scs.service.EnvDeviceService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 环境设备基础信息表  服务实现类
 * </p>
 */
@Service
public class EnvDeviceServiceImpl extends ServiceImpl<EnvDeviceMapper, EnvDevice> implements EnvDeviceService {

	private final EnvDeviceMapper envDeviceMapper;

	public EnvDeviceServiceImpl(EnvDeviceMapper envDeviceMapper) {
		this.envDeviceMapper = envDeviceMapper;
	}

	@Override
	public List<EnvDevice> getList(Long projectId, String devid, String name, Date startTime, Date endTime, Integer state, Integer inOutState) {
		// Filters on project, device id, name, a start/end time window, state and in/out state.
		// All seven go to the mapper unchanged, and its query decides how each one is applied.
		return envDeviceMapper.getList(projectId,devid,name,startTime,endTime,state,inOutState);
	}
}
