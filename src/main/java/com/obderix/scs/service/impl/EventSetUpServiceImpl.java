/*
 * Spring service for event configuration rows; every operation it offers is inherited from the
 * MyBatis-Plus ServiceImpl.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EventSetUp;
import com.obderix.scs.mapper.EventSetUpMapper;
import com.obderix.scs.service.EventSetUpService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 事件配置表 服务实现类
 * </p>
 */
@Service
public class EventSetUpServiceImpl extends ServiceImpl<EventSetUpMapper, EventSetUp> implements EventSetUpService {

	private final EventSetUpMapper eventSetUpMapper;

	/**
	 * The mapper is injected through the constructor and kept in a final field.
	 */
	public EventSetUpServiceImpl(EventSetUpMapper eventSetUpMapper) {
		this.eventSetUpMapper = eventSetUpMapper;
	}
}
