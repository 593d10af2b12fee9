/*
 * Delegates access person-record listings and attendance summaries to AccessPersonRecordMapper,
 * passing each argument through unchanged in declaration order.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.AccessPersonRecord;
import com.obderix.scs.domain.vo.AccessPersonRecordVo;
import com.obderix.scs.domain.vo.AttendanceVo;
import com.obderix.scs.mapper.AccessPersonRecordMapper;
import com.obderix.scs.service.AccessPersonRecordService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * (AccessPersonRecord)表服务实现类
 */
@Service
public class AccessPersonRecordServiceImpl extends ServiceImpl<AccessPersonRecordMapper, AccessPersonRecord> implements AccessPersonRecordService {


    @Autowired
    private AccessPersonRecordMapper accessPersonRecordMapper;

    @Override
    public List<AccessPersonRecordVo> pagelist(Long projectId, Long unitId, Integer flag, String name, Long workerTypeId, String startTime, String endTime) {
        // Start and end times stay raw strings here, and flag is forwarded as given; no parsing or
        // validation happens before the mapper sees them.
        return accessPersonRecordMapper.pagelist(projectId,unitId,flag,name,workerTypeId,startTime,endTime);
    }

    @Override
    public List<AttendanceVo> getAttendance(Long projectId) {
        // Only the project id narrows the attendance query at this layer.
        return accessPersonRecordMapper.getAttendance(projectId);
    }
}
