/*
 * Service for EngVehicleNewestRecord rows. It adds an online count and a newest-record list for a
 * project, and both pass straight through to the mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngVehicleNewestRecord;
import com.obderix.scs.domain.vo.EngVehicleNewestRecordVo;
import com.obderix.scs.mapper.EngVehicleNewestRecordMapper;
import com.obderix.scs.service.EngVehicleNewestRecordService;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 车辆最新位置数据 服务实现类
 * </p>
 */
@Service
public class EngVehicleNewestRecordServiceImpl extends ServiceImpl<EngVehicleNewestRecordMapper, EngVehicleNewestRecord> implements EngVehicleNewestRecordService {

    /**
     * Set by Spring field injection after construction.
     */
    @Autowired
    private EngVehicleNewestRecordMapper engVehicleNewestRecordMapper;

    /**
     * The boxed Integer is returned without a default, so any null the mapper yields reaches the
     * caller.
     */
    @Override
    public Integer getOnLineCount(Long projectId) {
        return engVehicleNewestRecordMapper.getOnLineCount(projectId);
    }

    /**
     * Takes the same project id as getOnLineCount, but returns the rows themselves instead of a
     * number.
     */
    @Override
    public List<EngVehicleNewestRecordVo> getVehicleNewestList(Long projectId) {
        return engVehicleNewestRecordMapper.getVehicleNewestList(projectId);
    }
}
