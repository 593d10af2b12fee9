/*
 * Service for EngVehicleLatestRecord rows. It adds one list query, filtered by project, name and
 * plate number, which is delegated unchanged to the mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngVehicleLatestRecord;
import com.obderix.scs.domain.vo.EngVehicleLatestRecordVo;
import com.obderix.scs.mapper.EngVehicleLatestRecordMapper;
import com.obderix.scs.service.EngVehicleLatestRecordService;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 车辆最新出入记录 服务实现类
 * </p>
 */
@Service
public class EngVehicleLatestRecordServiceImpl extends ServiceImpl<EngVehicleLatestRecordMapper, EngVehicleLatestRecord> implements EngVehicleLatestRecordService {

    /**
     * Set by Spring field injection after construction.
     */
    @Autowired
    private EngVehicleLatestRecordMapper engVehicleLatestRecordMapper;

    /**
     * Both String filters are forwarded as given; this layer does not trim them or replace empty
     * values.
     */
    @Override
    public List<EngVehicleLatestRecordVo> pagelist(Long projectId, String name, String plateNo) {
        return engVehicleLatestRecordMapper.pagelist(projectId, name, plateNo);
    }
}
