/*
 * Service for alarm type rows. All behaviour comes from the MyBatis-Plus ServiceImpl base class,
 * with the mapper supplied through the constructor.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceHelmetAlarmType;
import com.obderix.scs.mapper.TraceHelmetAlarmTypeMapper;
import com.obderix.scs.service.TraceHelmetAlarmTypeService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 告警类型表 服务实现类
 * </p>
 *
*/
@Service
public class TraceHelmetAlarmTypeServiceImpl extends ServiceImpl<TraceHelmetAlarmTypeMapper, TraceHelmetAlarmType> implements TraceHelmetAlarmTypeService {

    private final TraceHelmetAlarmTypeMapper traceHelmetAlarmTypeMapper;

    /**
     * Constructor injection makes the mapper a required dependency fixed when the bean is created;
     * no method in this class reads the field afterwards.
     */
    public TraceHelmetAlarmTypeServiceImpl(TraceHelmetAlarmTypeMapper traceHelmetAlarmTypeMapper) {
        this.traceHelmetAlarmTypeMapper = traceHelmetAlarmTypeMapper;
    }
}
