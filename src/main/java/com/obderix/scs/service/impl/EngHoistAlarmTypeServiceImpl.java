package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngHoistAlarmType;
import com.obderix.scs.mapper.EngHoistAlarmTypeMapper;
import com.obderix.scs.service.EngHoistAlarmTypeService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 施工升降机报警类型 服务实现类
 * </p>
 */
@Service
public class EngHoistAlarmTypeServiceImpl extends ServiceImpl<EngHoistAlarmTypeMapper, EngHoistAlarmType> implements EngHoistAlarmTypeService {

}
