package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngVehicleHistoryRecord;
import com.obderix.scs.mapper.EngVehicleHistoryRecordMapper;
import com.obderix.scs.service.EngVehicleHistoryRecordService;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 车辆历史记录 服务实现类
 * </p>
 */
@Service
public class EngVehicleHistoryRecordServiceImpl extends ServiceImpl<EngVehicleHistoryRecordMapper, EngVehicleHistoryRecord> implements EngVehicleHistoryRecordService {

}
