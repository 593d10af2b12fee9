package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngVehicleAlarmType;
import com.obderix.scs.mapper.EngVehicleAlarmTypeMapper;
import com.obderix.scs.service.EngVehicleAlarmTypeService;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 车辆报警类型 服务实现类
 * </p>
 */
@Service
public class EngVehicleAlarmTypeServiceImpl extends ServiceImpl<EngVehicleAlarmTypeMapper, EngVehicleAlarmType> implements EngVehicleAlarmTypeService {

}
