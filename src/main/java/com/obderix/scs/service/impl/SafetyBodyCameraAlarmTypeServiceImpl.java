/*
 * Spring service for SafetyBodyCameraAlarmType that adds nothing to the generic create, read,
 * update and delete operations inherited from MyBatis-Plus ServiceImpl.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SafetyBodyCameraAlarmType;
import com.obderix.scs.mapper.SafetyBodyCameraAlarmTypeMapper;
import com.obderix.scs.service.SafetyBodyCameraAlarmTypeService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 执法仪报警类型 服务实现类
 * </p>
 *
 */
@Service
public class SafetyBodyCameraAlarmTypeServiceImpl extends ServiceImpl<SafetyBodyCameraAlarmTypeMapper, SafetyBodyCameraAlarmType> implements SafetyBodyCameraAlarmTypeService {
    private final SafetyBodyCameraAlarmTypeMapper safetyBodyCameraAlarmTypeMapper;

    /**
     * Spring builds the bean through this constructor, passing in the mapper bean for
     * SafetyBodyCameraAlarmType.
     */
    public SafetyBodyCameraAlarmTypeServiceImpl(SafetyBodyCameraAlarmTypeMapper safetyBodyCameraAlarmTypeMapper) {
        this.safetyBodyCameraAlarmTypeMapper = safetyBodyCameraAlarmTypeMapper;
    }

}
