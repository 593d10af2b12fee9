/*
 * Spring service for fixed hazard alarm types, relying only on the CRUD inherited from
 * MyBatis-Plus ServiceImpl.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.HazFixedAlarmType;
import com.obderix.scs.mapper.HazFixedAlarmTypeMapper;
import com.obderix.scs.service.HazFixedAlarmTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HazFixedAlarmTypeServiceImpl extends ServiceImpl<HazFixedAlarmTypeMapper, HazFixedAlarmType> implements HazFixedAlarmTypeService {

    /**
     * Field-injected by Spring, alongside the base class's own baseMapper.
     */
    @Autowired
    private HazFixedAlarmTypeMapper hazFixedAlarmTypeMapper;

}
