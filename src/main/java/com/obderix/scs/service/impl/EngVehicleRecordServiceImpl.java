/*
 * Spring service for vehicle entry and exit records: generic CRUD comes from the MyBatis-Plus
 * ServiceImpl base, and its one custom listing is forwarded unchanged to the mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngVehicleRecord;
import com.obderix.scs.domain.vo.EngVehicleRecordVo;
import com.obderix.scs.mapper.EngVehicleRecordMapper;
import com.obderix.scs.service.EngVehicleRecordService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EngVehicleRecordServiceImpl extends ServiceImpl<EngVehicleRecordMapper, EngVehicleRecord> implements EngVehicleRecordService {

    @Autowired
    private EngVehicleRecordMapper engVehicleRecordMapper;

    @Override
    public List<EngVehicleRecordVo> pagelist(Long projectId, Integer inOutType, String plateNo) {
        // The project, in/out type and plate filters pass straight through, and any handling of
        // null filters lives in the mapper's query.
        return engVehicleRecordMapper.pagelist(projectId,inOutType,plateNo);
    }
}
