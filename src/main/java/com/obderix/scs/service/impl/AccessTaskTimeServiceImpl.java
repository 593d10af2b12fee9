/*
 * Forwards filtered task-time listing to AccessTaskTimeMapper, adding that one query to the
 * inherited MyBatis-Plus CRUD operations.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.AccessTaskTime;
import com.obderix.scs.domain.vo.AccessTaskTimeVo;
import com.obderix.scs.mapper.AccessTaskTimeMapper;
import com.obderix.scs.service.AccessTaskTimeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * (AccessTaskTime)表服务实现类
 */
@Service
public class AccessTaskTimeServiceImpl extends ServiceImpl<AccessTaskTimeMapper, AccessTaskTime> implements AccessTaskTimeService {


    @Autowired
    private AccessTaskTimeMapper accessTaskTimeMapper;

    @Override
    public List<AccessTaskTimeVo> pagelist(Long projectId, Long unitId, String name, Long workerTypeId, String startDate, String endDate) {
        // The six filters match AccessLatestRecordServiceImpl.pagelist in type and order, and the
        // date bounds stay strings all the way to the mapper.
        return accessTaskTimeMapper.pagelist(projectId,unitId,name,workerTypeId,startDate,endDate);
    }
}
