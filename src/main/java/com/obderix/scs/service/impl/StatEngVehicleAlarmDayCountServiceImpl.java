package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatEngVehicleAlarmDayCount;
import com.obderix.scs.mapper.StatEngVehicleAlarmDayCountMapper;
import com.obderix.scs.service.StatEngVehicleAlarmDayCountService;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 工程车辆报警天统计 服务实现类
 * </p>
 */
@Service
public class StatEngVehicleAlarmDayCountServiceImpl extends ServiceImpl<StatEngVehicleAlarmDayCountMapper, StatEngVehicleAlarmDayCount> implements StatEngVehicleAlarmDayCountService {

}
