package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngVehicleData;
import com.obderix.scs.mapper.EngVehicleDataMapper;
import com.obderix.scs.service.EngVehicleDataService;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 车辆各个基地最新报警 服务实现类
 * </p>
 */
@Service
public class EngVehicleDataServiceImpl extends ServiceImpl<EngVehicleDataMapper, EngVehicleData> implements EngVehicleDataService {

}
